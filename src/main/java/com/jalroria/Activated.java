/*
 * Shows and edits one boolean setting stored on the WiMAX device, reached through WimaxManager by
 * a request path of nested tag and name entries. Each request is answered later by a
 * WIMAX_RESPONSE broadcast, so the field type records which request is outstanding and the
 * receiver sends the reply to the matching handler. A read fills the text view. A write, started
 * from the options-menu dialog, waits until the modem is out of its scanning-to-connected states,
 * disconnecting it if needed, then writes; on success it sends an update request and then a fresh
 * read. mHandler runs each step on the main thread, and the receiver is registered only between
 * onResume and onPause.
 */
package com.jalroria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wimax.WimaxManager;
import android.net.wimax.WimaxState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Activated extends Activity{
    /**
     * Ids for the managed dialogs: the entry dialog for a new value, and the warning shown when
     * the entry is neither 0 nor 1.
     */
    private static final int DIALOG_ADD_ACT   = 0;
    private static final int DIALOG_WRNG_ACT   = 1;
    
    IntentFilter mWimaxActRespFilter;

    TextView mActValue ;
    String TAG = "WIMAX_CFG";

    WimaxManager mWimaxManager;
    
    private static final int OPTION_MENU_WRITE_ACT = 0;
    /**
     * Message codes for mHandler; each starts one step of the read, write or update chain.
     */
    private static final int    MSG_ACT_READ               = 5;
    private static final int    MSG_ACT_WRT               = 6;
    private static final int    MSG_ACT_UPDT               = 7;
    
    /**
     * Values of type, naming the request whose broadcast reply is awaited; the receiver ignores
     * replies while type holds any other value, such as the initial -1.
     */
    private static final int TYPE_ACT_WRT = 3;
    private static final int TYPE_ACT_READ = 2; 
    private static final int    TYPE_ACT_UPDT          = 4;
    
    /**
     * Value to write, taken from the message the OK listener sends, so it is always "0" or "1" by
     * the time writeAct runs.
     */
    String actVal;
    boolean writeActRequest = false;
    /**
     * Local copy of the flag also passed to setMruWorking; it is true only while a write waits for
     * the modem to report DISCONNECTED.
     */
    boolean       mruUpdtState          = false;
    private int          type                  = -1;
    
    Button okBtn;
    Button CancelBtn;
    EditText actText;

    
    /**
     * Decodes a read reply laid out as a status byte, a two-byte tag, a two-byte length and then
     * the value text. Tag and length are little-endian through byteToInt: length bytes 04 00 give
     * 4, so bytes 5 to 8 become the string. A value of "0" or "1" is shown as FALSE or TRUE; any
     * other text is shown as received.
     */
    private void handleActReadResponse( Intent intent) {
        
        Log.i( TAG, "handleActReadResponse is called");   
        byte[] respActIdArray = intent.getByteArrayExtra("WimaxOMADMRespData");
        if (null != respActIdArray) {
            // Dumps each byte as hex, for logging only.
            for (int i1 = 0; i1 < respActIdArray.length; i1++) {               
                String strTlv = String.format("%02X ", respActIdArray[i1]);
                Log.i(TAG, "strTlv" + strTlv);
            }
            // A reply shorter than the 5 header bytes, such as a status-only one, carries no
            // value, so it is treated like a failure and the display is left unchanged.
            if(respActIdArray.length >= 5 && respActIdArray[0]==1) {
                Log.i( TAG, "handleActReadResponse read success"); 
                byte[] nTagArray = new byte[2];
                byte[] nLenArray = new byte[2];
                nTagArray[0] = respActIdArray[1];
                nTagArray[1] = respActIdArray[2];
                nLenArray[0] = respActIdArray[3];
                nLenArray[1] = respActIdArray[4];
                long tag = byteToInt(nTagArray);
                long len = byteToInt(nLenArray);
                Log.i( TAG, "handleActReadResponse tag =" + tag +"  len =  "+ len);
                // The bytes are turned into text with the platform default charset.
                String sValue = new String(respActIdArray, 5, (int)len);
                Log.i( TAG, "handleActReadResponse value  =" + sValue);  
                
                if(sValue.compareTo("0") == 0)
                      sValue = "FALSE";
                else if(sValue.compareTo("1") == 0)
                      sValue = "TRUE";
                mActValue.setText(sValue);               

            } else {
                Log.e( TAG, "handleActReadResponse read fails");                  
            }
        }
    }
    /**
     * Handles the reply to writeAct. Only a one-byte reply counts, and any other length is ignored
     * without a log line. Status 1 moves type to the update step and queues MSG_ACT_UPDT so the
     * written value is committed by OdbUpdateReq. A failed status ends the chain with the old
     * value still displayed.
     */
    private void handleActWriteResponse( Intent intent) {        
        Log.i( TAG, "handleActWriteResponse is called");   
        byte[] respActIdArray = intent.getByteArrayExtra("WimaxOMADMRespData");
        if (null != respActIdArray) {
            int res = respActIdArray.length > 0 ? respActIdArray[0] : 0;
            if(respActIdArray.length == 1) {
            Log.i( TAG, "handleActWriteResponse write callback");
            if(res == 1) {
            Log.i( TAG, "handleActWriteResponse success write calback");
            type = TYPE_ACT_UPDT;
            Message msg = mHandler.obtainMessage(MSG_ACT_UPDT);                
            mHandler.sendMessage(msg);
            } else {
                Log.e( TAG, "handleActWriteResponse failed write callback");
            }
          }
        }
    }
    /**
     * Handles the reply to OdbUpdateReq in the same way; on status 1 it switches type back to read
     * and queues MSG_ACT_READ, so the screen shows the value now stored.
     */
    private void handleActUpdateResponse( Intent intent) {        
        Log.i( TAG, "handleActUpdateResponse is called");   
        byte[] respActIdArray = intent.getByteArrayExtra("WimaxOMADMRespData");
        if (null != respActIdArray) {
            int res = respActIdArray.length > 0 ? respActIdArray[0] : 0;
            if(respActIdArray.length == 1) {
            Log.i( TAG, "handleActUpdateResponse update callback");
            if(res == 1) {
            Log.i( TAG, "handleActUpdateResponse success update call");
            type = TYPE_ACT_READ;
            Message msg = mHandler.obtainMessage(MSG_ACT_READ);                
            mHandler.sendMessage(msg);
            } else {
                Log.e( TAG, "handleActUpdateResponse failed update call");
            }
          }
        }
    }

      /**
       * Created with the activity on the main thread, so each step runs on the same thread as the
       * receiver and the dialog listeners, and type and the views are only touched there.
       */
      private Handler  mHandler = new Handler() {
          public void handleMessage(Message msg) {

              switch (msg.what) {

              case MSG_ACT_READ:
                  ReadActivated();
                  break;

              case MSG_ACT_WRT:
                  actVal = (String)msg.obj;
                  checkWimaxStateAndUpdate();
                  break;
              case MSG_ACT_UPDT:
                  // A return of 1 is logged as the request being accepted; the outcome itself
                  // arrives later as a broadcast, handled while type is TYPE_ACT_UPDT.
                  if(mWimaxManager.OdbUpdateReq()==1)
                      Log.i(TAG, "act OdbUpdateReq success");
                  else
                      Log.e(TAG, "act OdbUpdateReq failed");
                  break;
              }
          }
      };
    
    /**
     * Combines the bytes little-endian: {0x10, 0x02} gives 0x10 + (0x02 << 8) = 16 + 512 = 528.
     * The callers here pass two-byte arrays.
     */
    public static long byteToInt( byte[] by ) {  
        long value = 0;  
        // least significant byte first
        for ( int i = 0; i < by.length; i++ ) {  
            int shift = i * 8;  
            value += ( by[i] & 0xFF ) << ( shift );  
        }  
        Log.i( "WiMAX", "value LSB" + value );
        return value;  
    }
    /**
     * WIMAX_RESPONSE goes to the handler for the request named by type; WIMAX_STATE_CHANGE may
     * resume a write that was waiting for the modem to disconnect.
     */
    private BroadcastReceiver mWimaxActReceiver = new BroadcastReceiver() {
       
       public void onReceive(Context arg0, Intent intent) {
           Log.i(TAG, "act OnReceive is callled");
           if (intent.getAction().equals("android.net.wimax.WIMAX_RESPONSE")){
               Log.i( TAG, "ACT  WIMAX_RESPONSE_ACTION is callled");   
           switch (type) {

           case TYPE_ACT_READ:
               handleActReadResponse(intent);
              break;
               
           case TYPE_ACT_WRT:  
             // A write reply ends the write phase, so the working flag is cleared on both sides
             // before the reply is checked, even when the write failed.
             mWimaxManager.setMruWorking(false);
             setMruWorkingStatus(false);
             handleActWriteResponse(intent);              
             break;
             
           case TYPE_ACT_UPDT:
               handleActUpdateResponse(intent);
              break;
          default:
            break;
           }
           }else if ( intent.getAction().equals( "android.net.wimax.WIMAX_STATE_CHANGE" ) )
           {
               handleWimaxStateChange( intent );

           }

       }
    };
        
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activated);
        mActValue = (TextView)findViewById(R.id.activated_value);
           // WimaxManager is looked up by the service name "WiMax"; every request below goes
           // through it.
           mWimaxManager = (WimaxManager) getSystemService("WiMax");
    }

       @Override
       protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume is callled");
        // Registered here and unregistered in onPause, so replies are processed only while the
        // activity is in the foreground; a reply that arrives while paused is not seen by this
        // activity.
        mWimaxActRespFilter = new IntentFilter();
        mWimaxActRespFilter.addAction("android.net.wimax.WIMAX_RESPONSE");
        mWimaxActRespFilter.addAction("android.net.wimax.WIMAX_STATE_CHANGE");
        getApplicationContext().registerReceiver(mWimaxActReceiver, mWimaxActRespFilter);

        // With the modem off, the shown value is cleared and CheckWimaxOn has already shown a
        // toast; otherwise each resume issues a fresh read.
        if (!CheckWimaxOn())
        {
         mActValue.setText("");
        }
        else
        {
         type = TYPE_ACT_READ;
         Message msg = mHandler.obtainMessage(MSG_ACT_READ);                
         mHandler.sendMessage(msg);
        }
    }
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "act onPause is callled");
        // Clearing the working flag abandons a write that was still waiting for DISCONNECTED, so
        // the value has to be entered again after resuming.
        mWimaxManager.setMruWorking( false );
        setMruWorkingStatus(false);
        getApplicationContext().unregisterReceiver(mWimaxActReceiver);
         }
    /**
     * Appends six entries into a 256-byte buffer, adding each call's return to nIndex as the count
     * of bytes it wrote. It then copies exactly nIndex bytes out so only the used part is sent.
     * The reply arrives later through the receiver while type is TYPE_ACT_READ.
     */
    private void ReadActivated() {
        byte[] byReq = new byte[256];
        int nIndex = 0;
        int nBufferLen = 256;
        String sValue = "WiMAXSupp";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 500, sValue.length(), sValue.getBytes());
        sValue = "Operator";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 501, sValue.length(), sValue.getBytes());
        sValue = "Sprint";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 228, sValue.length(), sValue.getBytes());
        sValue = "SubscriptionParameters";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 525, sValue.length(), sValue.getBytes());
        sValue = "PrimarySubscription";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 526, sValue.length(), sValue.getBytes());
        sValue = "Activated";
        // The last entry names the setting itself; writeAct uses the same tag with TRUE or FALSE
        // in place of the name.
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 528, sValue.length(), sValue.getBytes());
        byte[] byTlvData = new byte[nIndex];
        // Logs the first four bytes before and after the copy, for diagnosis only.
        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1], byReq[2], byReq[3]);
        Log.i(TAG, "strBuf = " + strBuf);
        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);
        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0], byTlvData[1], byTlvData[2], byTlvData[3]);
        Log.i(TAG, "strTlv = " + strTlv);
        Log.i( TAG, "in activated OdbReadReq is callled");        
        int SUCCESS = 1;
        int nRet = mWimaxManager.OdbReadReq(byTlvData);
        Log.i(TAG, "nRet = " + nRet);
        if (nRet == SUCCESS) {
            Log.i(TAG, "in activated odbReadReq is success waiting for intent");
        } else {
            Log.e(TAG, "activated odbReadReq failed");
        }
    }
    /**
     * Adds the single menu entry that starts the write flow.
     */
    public boolean onCreateOptionsMenu( Menu menu ) {

        super.onCreateOptionsMenu( menu );
        menu.add(0, OPTION_MENU_WRITE_ACT, 0, "Write Activation");
        return true;
    }

    public boolean onOptionsItemSelected( MenuItem item ) {

        super.onOptionsItemSelected( item );
        switch ( item.getItemId() ) {

        case OPTION_MENU_WRITE_ACT:
            writeActDlg();
            return true;
        }
        return false;
    }
    public void writeActDlg () {
        showDialog(DIALOG_ADD_ACT);
    }
      /**
       * Called once per id by showDialog; the platform keeps and reuses the returned dialog, which
       * is why the entry field is cleared after each use rather than rebuilt.
       */
      protected Dialog onCreateDialog( int id ) {

          Dialog dialog;
          switch ( id ) {
          case DIALOG_ADD_ACT:
              dialog = createActDlg();
              break;
          case DIALOG_WRNG_ACT:
              AlertDialog.Builder builder = new AlertDialog.Builder( this );
              dialog = builder
                .setTitle("Wrong value entered!!!")
                .setIcon( android.R.drawable.ic_dialog_alert )
                .setMessage("Please enter either 0 or 1.")
                .setNeutralButton( "OK",
                  new DialogInterface.OnClickListener() {

                      // Leaving the warning reopens the entry dialog so the user can try again.
                      public void onClick( DialogInterface dialog,
                          int whichButton ) {
                          showDialog(DIALOG_ADD_ACT );
                      }
                  } ).create();
              break;
          default:
              dialog = null;
          }
          return dialog;
      }
      /**
       * Keeps the dialog's field and buttons in fields so the listeners can read the entered text.
       */
      Dialog createActDlg() {

          Dialog dialog = new Dialog( this );
          dialog.setContentView( R.layout.edit_dlg_act );
          dialog.setTitle("Add Activation value");
          actText = ( EditText ) dialog.findViewById( R.id.id_act_Text );
          actText.setText("");
          okBtn = ( Button ) dialog.findViewById( R.id.ok );
          CancelBtn = ( Button ) dialog.findViewById( R.id.cancel);
          okBtn.setOnClickListener( mOkListner );
          CancelBtn.setOnClickListener(mCancelListner);
          dialog.setOwnerActivity( this );
          return dialog;
      }
      View.OnClickListener mOkListner = new View.OnClickListener() {

          public void onClick( View arg0 ) {
              Log.i(TAG, "OK Pressed");

             // Only "0" or "1" is accepted after trimming spaces; for example " 1 " passes, while
             // "true" closes the entry and opens the warning.
             if(actText.getText().toString().trim().compareTo("0") == 0 || actText.getText().toString().trim().compareTo("1") == 0 )
             {
                 // type is set before the message is queued, so the reply broadcast reaches
                 // handleActWriteResponse.
                 type = TYPE_ACT_WRT;
                 Message msg = mHandler.obtainMessage(MSG_ACT_WRT);
                 msg.obj = actText.getText().toString().trim();
                 mHandler.sendMessage(msg);
                 actText.setText("");
                 dismissDialog(DIALOG_ADD_ACT);
             }
             else
             {
                dismissDialog(DIALOG_ADD_ACT);
                actText.setText("");
                showDialog(DIALOG_WRNG_ACT);
             }
          }
      };
      View.OnClickListener mCancelListner = new View.OnClickListener() {

          public void onClick( View arg0 ) {
             Log.i(TAG, "cancel Pressed");
             dismissDialog(DIALOG_ADD_ACT);
          }
      };
      
      /**
       * Builds the same five leading entries as ReadActivated, then the setting entry carrying
       * TRUE or FALSE as its data; input "1" gives the last entry the four bytes of "TRUE". The
       * write outcome arrives later through the receiver while type is TYPE_ACT_WRT.
       */
      private  void writeAct ( String value) {
          byte[] byReq = new byte[256];
              int nIndex = 0;
              int nBufferLen = 256;
              String sValue = "WiMAXSupp";
              nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 500, sValue.length(), sValue.getBytes());
              sValue = "Operator";
              nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 501, sValue.length(), sValue.getBytes());
              sValue = "Sprint";
              nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 228, sValue.length(), sValue.getBytes());
              sValue = "SubscriptionParameters";
              nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 525, sValue.length(), sValue.getBytes());
              sValue = "PrimarySubscription";
              nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 526, sValue.length(), sValue.getBytes());
              if(value.compareTo("1") == 0)
               {                 
                  Log.i(TAG, "-----------TRUE -----------");
                  value = "TRUE";
               }  
              else if(value.compareTo("0") == 0)
                  {
                      Log.i(TAG, "-----------FALSE -----------");
                      value = "FALSE";
                  }
              sValue = value;
              nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 528, sValue.length(), sValue.getBytes());
              byte[] byTlvData = new byte[nIndex];
              String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1], byReq[2], byReq[3]);
              Log.i(TAG, "strBuf = " + strBuf);
              System.arraycopy(byReq, 0, byTlvData, 0, nIndex);
              String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0], byTlvData[1], byTlvData[2], byTlvData[3]);
              Log.i(TAG, "strTlv = " + strTlv);
              Log.i( TAG, "in activated OdbWriteReq is callled");         
              int nRet = mWimaxManager.OdbWriteReq(byTlvData);
              Log.i(TAG, "nRet = " + nRet);
              int SUCCESS = 1;
              if (nRet == SUCCESS) {
                  Log.i(TAG, "in activated OdbWriteReq is success waiting for intent");
              } else {
                  Log.e(TAG, "activated OdbWriteReq failed");
              }
      }
      /**
       * Returns whether the modem is enabled; when it is off, a long toast also asks the user to
       * turn it on.
       */
      private boolean CheckWimaxOn()
      {
       Log.d(TAG,"CheckWimaxOn");
       if (mWimaxManager.isWimaxEnabled())
       {
         Log.d(TAG,"WiMAX modem is ON");
         return true;
       }
       else
       {
               Toast.makeText(Activated.this, "WiMAX modem is OFF , Please turn on WiMAX in Settings!",Toast.LENGTH_LONG).show();
         Log.d(TAG,"WiMAX modem is OFF");
         return false;    
       }
      }
      /**
       * Only DISCONNECTED matters, and only while a write is waiting; running
       * checkWimaxStateAndUpdate again then finds the modem idle and sends the write.
       */
      public void handleWimaxStateChange(Intent intent) {

          WimaxState wimaxState = intent.getParcelableExtra("WimaxState");

          if (wimaxState == WimaxState.DISCONNECTED) {
              Log.i(TAG, "act DisConnected");
              if (getMruWorkingStatus()){
                  Log.i(TAG, "in act handleWimaxStateChange calling  checkwimaxsate");
                  checkWimaxStateAndUpdate();
              }
          }
      }

      private boolean getMruWorkingStatus() {
          return mruUpdtState;
      }

      private void setMruWorkingStatus(boolean mruStateVal) {
          mruUpdtState = mruStateVal;
      }
      /**
       * Any state other than scanning, ready, obtaining an address, connecting or connected counts
       * as idle, and the pending write is sent at once. Otherwise the modem is disconnected, and
       * this method runs again from handleWimaxStateChange.
       */
      private void checkWimaxStateAndUpdate() {
          WimaxState wimaxState = mWimaxManager.getWimaxState();
          if ((wimaxState != WimaxState.SCANNING) && (wimaxState != WimaxState.READY)
                  && (wimaxState != WimaxState.OBTAINING_IPADDR) && (wimaxState != WimaxState.CONNECTING)
                  && (wimaxState != WimaxState.CONNECTED)) {
              Log.i(TAG, "act inside  checkWimaxStateAndUpdate else part");
              setMruWorkingStatus(false);

              // Only a pending write is acted on; for any other type nothing is sent.
              switch (type) {

              case TYPE_ACT_WRT:
                  Log.i(TAG, "******write actVal called  ");
                  writeAct(actVal);
                  break;
              }

          } else {
              // modem must be disconnected before the write; it resumes on the DISCONNECTED broadcast
              Log.i(TAG, "in checkWimaxStateAndUpdate state is other then disconnected");
              // The flag is what lets handleWimaxStateChange tell this disconnect apart from any
              // other.
              mWimaxManager.setMruWorking( true );
              setMruWorkingStatus(true);
              mWimaxManager.disconnect();
          }

      }
      /**
       * Only adds a log line; handling stays with the superclass.
       */
      @Override
      public void onConfigurationChanged(Configuration newConfig) {
          Log.i(TAG ,"onconfig change called");
          super.onConfigurationChanged(newConfig);
 
      }
}
