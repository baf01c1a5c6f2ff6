/*
 * Shows and edits a single realm value held in the WiMAX manager's operator database, and drives a
 * cycle of read, write, update and read-back. Requests go out as WimaxManager calls made from
 * mHandler. The answers come back as broadcast intents to mWimaxRmReceiver, which picks a parser
 * from the shared type field. A write first forces the modem into a disconnected state:
 * checkWimaxStateAndUpdate disconnects and sets the working flag, the later DISCONNECTED broadcast
 * runs it again, and only then is writeRlm sent. A successful write triggers an update request,
 * and a successful update triggers a fresh read that refreshes the shown value.
 */
package com.jalroria;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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

public class RealmActivity extends Activity
{
    private static final int DIALOG_ADD_REALM = 0;
	private static final int OPTION_MENU_WRITE_RLM = 0;
	/**
	 * Request kinds stored in type; each WIMAX_RESPONSE is parsed according to the kind stored
	 * last.
	 */
	private static final int TYPE_RLM_READ =1;
	private static final int TYPE_RLM_WRT =2;
	private static final int TYPE_RLM_UPDT = 3;
	/**
	 * Message codes for mHandler. handleMessage switches on these, not on type, so they only need
	 * to be distinct from each other.
	 */
	private static final int MSG_RLM_READ = 4;
	private static final int MSG_RLM_WRT = 5;
	private static final int MSG_RLM_UPDT = 6;
	
    TextView mRmValue;
    WimaxManager mWimaxManager;
    IntentFilter mWimaxRmRespFilter;
    /**
     * Starts at -1, which falls into the receiver's default branch, so a response that arrives
     * before any request is set up is ignored.
     */
    int type = -1;
    /**
     * True while this screen has asked the modem to disconnect for a pending realm write; the
     * DISCONNECTED broadcast resumes the write only while it is set.
     */
    boolean mruUpdtState = false;
    EditText rlmText;
    Button okBtn;
    Button CancelBtn;
    /**
     * Trimmed dialog text, saved when MSG_RLM_WRT arrives so that writeRlm can still use it after
     * the disconnect round trip.
     */
    String rlmVal;
    
    String TAG = "WIMAX_CFG";

    /**
     * Created in a field initializer, so it binds to the thread that constructs the activity;
     * every WimaxManager request in this class is issued from its handleMessage.
     */
    private Handler mHandler = new Handler() {
    	@Override
 		public void handleMessage(Message msg) {
 			switch (msg.what) {
                case MSG_RLM_READ:    
                     ReadRmRequest();
                     break;
                case MSG_RLM_WRT:
                        rlmVal = (String)msg.obj;
                        checkWimaxStateAndUpdate();
                        break;                                                                                          
                case MSG_RLM_UPDT:
                     //call for odbupdate req
                     int updateStatus = mWimaxManager.OdbUpdateReq(); 
                     // A return of 1 only means the request was accepted; its outcome arrives
                     // later as a WIMAX_RESPONSE, which handleRlmUpdateResponse parses.
                     if (updateStatus == 1) {
                            Log.i(TAG,"OdbUpdateReq success");                                                                                              
                    }else {
                            Log.e(TAG,"OdbUpdateReq failed");
                    }
                    break;                                                                                                    
                default:
                    break;
            }
    }};	
  
    private BroadcastReceiver mWimaxRmReceiver = new BroadcastReceiver() {
        @Override
      public void onReceive(Context context, Intent intent) {
    	  Log.i("JALRORIA","mWimaxRmReceiver OnReceive is callled");
    	  if (intent.getAction().equals("android.net.wimax.WIMAX_RESPONSE")) 
    	  {
    		  Log.i(TAG,"RLM  handleRmResponse is callled");
    		  // A response is routed by type and not by anything in the intent, so type must be
    		  // set before each request is made.
    		  switch (type) 
    		  {
               case TYPE_RLM_READ:   
                      handleRlmReadResponse(intent);
                      break;
               case TYPE_RLM_WRT:
                      // The write has answered, so the working flag is cleared on the manager and
                      // locally before the reply is parsed, whether the write succeeded or not.
                      mWimaxManager.setMruWorking(false);
                      setMruWorkingStatus(false);
                      handleRlmWriteResponse(intent);
                      break;
               case TYPE_RLM_UPDT:
                      handleRlmUpdateResponse(intent);
                      break;
               default:
                   break;
    		 }
    		  
    		}
      	 else if (intent.getAction().equals("android.net.wimax.WIMAX_STATE_CHANGE")) 
        	{                	
    		handleWimaxStateChange(intent);
    	    }
      }
    };

    /**
     * Expects the bytes as a status, a two-byte tag, a two-byte length and then the value, with
     * tag and length little-endian. Example: {1, t0, t1, 4, 0, 'a','b','c','d'} gives len 4, which
     * fits the 4 bytes after the header, so "abcd" is shown. A status other than 1, fewer than 5
     * bytes, or a length past the end only logs a failure; a null or empty array is ignored.
     */
    private void handleRlmReadResponse(Intent intent) 
    {
    	Log.i(TAG,"handleRlmReadResponse is called");
        byte[] respRlmIdArray = intent.getByteArrayExtra("WimaxOMADMRespData");
        if (respRlmIdArray != null && respRlmIdArray.length > 0) 
        {
        	int res = respRlmIdArray[0];
             if( (res == 1) && (respRlmIdArray.length >= 5) )
            {
            	Log.i(TAG,"handleRlmReadResponse  read success");
            	
            	byte[] nTagArray = new byte[2]; 
            	byte[] nLenArray = new byte[2]; 
            	
            	nTagArray[0] = respRlmIdArray[1];
            	nTagArray[1] = respRlmIdArray[2];
            	nLenArray[0] = respRlmIdArray[3];
            	nLenArray[1] =  respRlmIdArray[4];
            	
        		 long tag_l = byteToInt ( nTagArray );  
        		 long len_l = byteToInt ( nLenArray );  
        			
        		 Log.i(TAG,"handleRlmReadResponse tag ="+  tag_l +"  len =  " +len_l);
            	
            	if (len_l > respRlmIdArray.length - 5) {
            		Log.e(TAG,"handleRlmReadResponse read fails");
            		return;
            	}
            	
            	// Decoded with the platform default charset; only len_l bytes after the header are
            	// used, so any trailing bytes are dropped.
            	String sValue = new String( respRlmIdArray, 5 , (int)len_l);
            	
            	Log.i(TAG,"handleRlmReadResponse value  =" + sValue);
            	  mRmValue.setText(sValue);
               
        }
            else
            {
                Log.e(TAG,"handleRlmReadResponse read fails");
            }
        }
    }
    /**
     * Only a single-byte response counts as the write acknowledgement; longer ones are ignored.
     * Status 1 sets type before posting, so the answer to the update request is parsed by
     * handleRlmUpdateResponse.
     */
    private void handleRlmWriteResponse(Intent intent) 
    {
    	Log.i(TAG,"handleRlmWriteResponse is called");
        byte[] respRlmIdArray = intent.getByteArrayExtra("WimaxOMADMRespData");
        if (respRlmIdArray != null && respRlmIdArray.length > 0) 
        {
        	int res = respRlmIdArray[0];
        	if( respRlmIdArray.length == 1 )
        	{
        		Log.i(TAG,"handleRlmWriteResponse write callback");
        		if (res ==  1)
        		{
        			
        			//getting event of write call back change type to update
        			Log.i(TAG,"handleRlmWriteResponse success write calback");
        			type = TYPE_RLM_UPDT;
        			Message msg = mHandler.obtainMessage(MSG_RLM_UPDT);
        			mHandler.sendMessage(msg);
        		}
        		else
        		{
        			Log.e(TAG," handleRlmWriteResponse failed write callback" );  
        		}
        	}
        }
    }
    
    /**
     * Uses the same single-byte check as the write. On status 1 it switches type back to read and
     * posts a read, so the screen shows the value now stored.
     */
    private void handleRlmUpdateResponse(Intent intent) 
    {
    	Log.i(TAG,"handleRlmUpdateResponse is called");
        byte[] respRlmIdArray = intent.getByteArrayExtra("WimaxOMADMRespData");
        if (respRlmIdArray != null && respRlmIdArray.length > 0) 
        {
        	int res = respRlmIdArray[0];
        	if( respRlmIdArray.length == 1 )
        	{
        		Log.i(TAG ,"update callback");
        		if (res ==  1)
        		{
        			Log.i(TAG,"handleRlmUpdateResponse success update call" );
        			//getting event of update call back change type to read 
        			type = TYPE_RLM_READ;
        			Message msg = mHandler.obtainMessage(MSG_RLM_READ);
        			mHandler.sendMessage(msg);
        		}
        		else
        		{
        			Log.e(TAG,"handleRlmUpdateResponse failed update call" );  
        		}
        	}
        }
    }
    
    //Converting byte array to int and seeting with LSB ordering
	public static long byteToInt(byte[] bytes) 
	{ 
		// Little-endian: byte i is masked to 0..255 and shifted left by 8*i, so {0x10, 0x02} gives
		// 16 + 512 = 528. The shift happens in int arithmetic before the value widens to long; the
		// callers here pass two bytes, which gives 0..65535.
		long value = 0;  
		 for ( int i=0; i<bytes.length; i++ )
		 {
		         value = value + ((bytes[i] & 0xff) << (i * 8)); 
		 } 
		 Log.i("WiMAX","value LSB"+value);
		 
		 return value;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realmv);
        mRmValue = (TextView) findViewById(R.id.rm_value);

        // Looked up by service name; every later request goes through this instance.
        mWimaxManager = (WimaxManager) getSystemService("WiMax");
        
       
    }

    @Override
    protected void onResume() {
    	Log.i(TAG,"onResume is callled");
        super.onResume();
        // get Realm value here...
        mWimaxRmRespFilter = new IntentFilter();
        mWimaxRmRespFilter.addAction("android.net.wimax.WIMAX_RESPONSE");
        mWimaxRmRespFilter.addAction("android.net.wimax.WIMAX_STATE_CHANGE");
        // Registered on the application context at each resume and unregistered from the same
        // context in onPause. The two calls must stay paired, because unregistering a receiver
        // that is not registered throws.
        this.getApplicationContext().registerReceiver(mWimaxRmReceiver, mWimaxRmRespFilter);
        // With the modem off, the shown value is cleared and no read is sent; CheckWimaxOn has
        // already shown a toast.
        if (CheckWimaxOn() == false) {
                    mRmValue.setText("");
            } else {
            	type = TYPE_RLM_READ;
            	Message msg = mHandler.obtainMessage(MSG_RLM_READ);
        		mHandler.sendMessage(msg);
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        Log.i(TAG,"onPause is callled");
        
        // Leaving the screen drops any pending disconnect-for-write. The receiver is unregistered
        // next, so a later DISCONNECTED broadcast cannot start the write.
        mWimaxManager.setMruWorking(false);
        setMruWorkingStatus(false);
        this.getApplicationContext().unregisterReceiver(mWimaxRmReceiver);
    }
    
void ReadRmRequest( ){
    	
    	byte[] byReq = new byte[256];
        int nIndex = 0 ;
        int nBufferLen = 256;
        int nRet;
        
        String sValue = "WiMAXSupp";
        // Each makeOdbTlvData call writes one element at nIndex and is given the space left. Its
        // return is added to nIndex, so it is treated as the number of bytes written. The last
        // element, under the id that the write uses for the value, names the field being read.
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 500, sValue.length(), sValue.getBytes() );
        sValue = "Operator";
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 501, sValue.length(), sValue.getBytes()  );
        sValue = "Sprint";
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 228, sValue.length(), sValue.getBytes()  );
        sValue = "SubscriptionParameters";
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 525, sValue.length(), sValue.getBytes()  );
        sValue = "PrimarySubscription";
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 526, sValue.length(), sValue.getBytes()  );
        sValue = "EAP";
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 529, sValue.length(), sValue.getBytes()  );
        sValue = "0";
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 228, sValue.length(), sValue.getBytes()  );
        sValue = "REALM";
        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex,  536, sValue.length(), sValue.getBytes()  );
       
        // Copies only the nIndex bytes used into an array of exact size. The hex logs read the
        // first four bytes, so nIndex must be at least 4.
        byte[] byTlvData = new byte[nIndex];
        String strBuf;
        String strTlv;

        strBuf = String.format("%02X%02X-%02X%02X", byReq[0],byReq[1],byReq[2],byReq[3] );
        Log.i(TAG,"strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex );

        strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],byTlvData[1],byTlvData[2],byTlvData[3] );
        Log.i(TAG,"strTlv = " + strTlv);
        
        Log.i(TAG,"in realm OdbReadReq is callled");
        
        // Success only means the request was queued; the value arrives later through
        // mWimaxRmReceiver, with type already set to TYPE_RLM_READ by the caller.
        nRet =  mWimaxManager.OdbReadReq( byTlvData );
        
        Log.i(TAG,"nRet = " + nRet);
        
        if (nRet == 1) 
        {
        // waiting for intent msg from wimax service
        	Log.i(TAG,"in realm odbReadReq is success waiting for intent");
        }
        else {
          //error
        	Log.e(TAG,"realm odbReadReq failed");
        }
        
    }
  
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
       menu.add(0, OPTION_MENU_WRITE_RLM, 0, "WRITE Rlm");
        return true;
    }

	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        super.onOptionsItemSelected(item);
	        switch (item.getItemId()) {
	        	case OPTION_MENU_WRITE_RLM:
	        	     showRlmDlg();
	            	return true;
	            
	        }
	        // Any other item is reported as not handled.
	        return false;
	    }

	public void showRlmDlg() 
	{
		 // A managed dialog: onCreateDialog runs only on the first show and the same Dialog is
		 // reused after that, so rlmText and the button fields refer to that one instance.
		 showDialog(DIALOG_ADD_REALM);
	 }
	 
	 // Responsible to create a popup dialog.
		protected Dialog onCreateDialog(int id) {
				Dialog dialog = null;
		        switch (id) {
		        case DIALOG_ADD_REALM:
		            dialog = createRlmDlg();
		            break;
		        
		        default:
		            break;
		        }
		        return dialog;
		    }
		
		// Create the realm dialog 
		Dialog createRlmDlg()
		{
			Dialog dialog = new Dialog(this);
	        dialog.setContentView(R.layout.edit_dlg_rlm);
	        dialog.setTitle("Add REALM Value");

	        rlmText = (EditText)dialog.findViewById(R.id.id_rlm_Text);
	        rlmText.setText("");
	        okBtn = (Button) dialog.findViewById(R.id.ok);
	        CancelBtn = (Button) dialog.findViewById(R.id.cancel);

	        okBtn.setOnClickListener(mOkListner);
	        CancelBtn.setOnClickListener(mCancelListner);
	        dialog.setOwnerActivity(this);

	        return dialog;
		}
		
		 View.OnClickListener mOkListner = new View.OnClickListener() {
			 public void onClick(View v) {
				 
				 // type is set before the message is posted, and the text is copied into the
				 // message before the field is cleared, so the write path gets the entry and not
				 // an empty string.
				 type =TYPE_RLM_WRT;
				 
				 Message msg = mHandler.obtainMessage(MSG_RLM_WRT);
				 msg.obj =  rlmText.getText().toString().trim();
				 mHandler.sendMessage(msg);
				 
		    	 rlmText.setText("");
		    	 dismissDialog(DIALOG_ADD_REALM);
				}
		 };
		 View.OnClickListener mCancelListner  = new View.OnClickListener() {
			 public void onClick(View v) {
		    	 // Clears the entry so that the reused dialog opens empty next time, since
		    	 // createRlmDlg runs only once.
		    	 rlmText.setText("");
		    	 dismissDialog(DIALOG_ADD_REALM);
				 }
		 };
		 
		 
		 
		 private void writeRlm(String vlaue) 
		    {
		        byte[] byTlvData;
		        int nRet;
		        int nBufferLen = 256 ;
		        byte[]  byReq = new byte[nBufferLen];
		        String strBuf;
		        String strTlv;
		        
		        int nIndex = 0 ;
		            
		        String sValue = "WiMAXSupp";
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 500, sValue.length(), sValue.getBytes() );
		        sValue = "Operator";
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 501, sValue.length(), sValue.getBytes()  );
		        sValue = "Sprint";
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 228, sValue.length(), sValue.getBytes()  );
		        sValue = "SubscriptionParameters";
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 525, sValue.length(), sValue.getBytes()  );
		        sValue = "PrimarySubscription";
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 526, sValue.length(), sValue.getBytes()  );
		        sValue = "EAP";
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 529, sValue.length(), sValue.getBytes()  );
		        sValue = "0";
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex, 228, sValue.length(), sValue.getBytes()  );
		        sValue = vlaue;
		        // The user's value replaces the field name used on the read path. Its length comes
		        // from getBytes() rather than length(), because non-ASCII characters encode to
		        // more bytes than chars.
		        nIndex = nIndex + mWimaxManager.makeOdbTlvData( byReq, nIndex, nBufferLen - nIndex,  536, sValue.getBytes().length, sValue.getBytes()  );
		       
		        byTlvData = new byte[nIndex];

		        strBuf = String.format("%02X%02X-%02X%02X", byReq[0],byReq[1],byReq[2],byReq[3] );
		        Log.i(TAG,"strBuf = " + strBuf);

		        System.arraycopy(byReq, 0, byTlvData, 0, nIndex );

		        strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],byTlvData[1],byTlvData[2],byTlvData[3] );
		        Log.i(TAG,"strTlv = " + strTlv);

		        
		        Log.i(TAG,"in realm OdbWriteReq is callled");
		        
		        // An accepted request answers later as a single status byte, handled by
		        // handleRlmWriteResponse; a rejected one only logs, and type stays at
		        // TYPE_RLM_WRT.
		        nRet =  mWimaxManager.OdbWriteReq( byTlvData );
		        
		        Log.i(TAG,"nRet = " + nRet);
		        
		        if (nRet == 1) 
		        {
		        // waiting for intent msg from wimax service
		        	Log.i(TAG,"in realm OdbWriteReq is success waiting for intent");
		        }
		        else {
		          //error
		        	Log.i(TAG," realm OdbWriteReq for REALM failed");
		        }
		    }
		 
		 /**
		  * Returns isWimaxEnabled, and when that is false also tells the user with a long toast.
		  */
		 private boolean CheckWimaxOn() {
		        Log.d(TAG, "CheckWimaxOn");
		        boolean result;
		        
		        if (mWimaxManager.isWimaxEnabled()) {
		            Log.d(TAG, "WiMAX modem is ON");
		            result = true;
		        } else {
		            Toast.makeText(this,
		                           "WiMAX modem is OFF , Please turn on WiMAX in Settings!",
		                           Toast.LENGTH_LONG).show();
		            Log.d(TAG, "WiMAX modem is OFF");
		            result = false;
		        }

		        return result;
		    }
		 
		 
		 public void handleWimaxStateChange( Intent intent ) 
		 {
		        WimaxState wimaxState = intent.getParcelableExtra("WimaxState");

		        // Only DISCONNECTED matters here, and only while a write is pending; this is the
		        // second half of the disconnect-then-write handshake started in
		        // checkWimaxStateAndUpdate.
		        if (wimaxState == WimaxState.DISCONNECTED) {
		        	
		        	Log.i(TAG,"Rlm DisConnected");
		        	
		             if( getMruWorkingStatus() ) {
		            // the modem was disconnected for a pending write, so carry it out now
		            	 
		            	 Log.i(TAG,"in Rlm handleWimaxStateChange calling  checkwimaxsate");
		            	 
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
		    
		 
		    
		    private void checkWimaxStateAndUpdate() {
		        WimaxState wimaxState = mWimaxManager.getWimaxState();
		        // Five states count as active and lead to a disconnect, with the working flag set
		        // on both the manager and this screen, so the write waits for the DISCONNECTED
		        // broadcast. Any other state clears the flag and writes at once if type is
		        // TYPE_RLM_WRT. Example: CONNECTED leads to a disconnect, then DISCONNECTED runs
		        // this again and reaches writeRlm(rlmVal).
		        if (wimaxState == WimaxState.SCANNING 
		                || wimaxState == WimaxState.READY 
		                || wimaxState == WimaxState.OBTAINING_IPADDR 
		                || wimaxState == WimaxState.CONNECTING
		                || wimaxState == WimaxState.CONNECTED) {
		        	Log.i(TAG,"in checkWimaxStateAndUpdate state is other then disconnected");
		        	
		        	
	            	mWimaxManager.setMruWorking(true);
		            
		            setMruWorkingStatus(true);
		            
		            mWimaxManager.disconnect();
		           
	            }else {
	            	Log.i(TAG,"Rlm inside  checkWimaxStateAndUpdate else part");
		             setMruWorkingStatus(false); 
		            // type is checked because this method also runs from a state change; only a
		            // pending write acts here.
		            switch (type) 
		            {
		               case TYPE_RLM_WRT:
		            	  // modem is disconnected, so the write can be done now
		            	   Log.i(TAG,"******write Rlm called  ");
		            	   writeRlm(rlmVal);
		            	   break;
		               default:
		                   break;
		            }
	            }
		        
		    }
		    @Override 
	        public void onConfigurationChanged(Configuration newConfig) 
		    {
	        	Log.i(TAG,"onconfig change called");
	            super.onConfigurationChanged(newConfig);
			}
}
