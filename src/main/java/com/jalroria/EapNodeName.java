/*
 * Reads and writes one provisioning value, the EAP node name, through the WiMAX manager's ODB
 * request calls, and shows it in a label. On resume, if the modem is on, a read request is posted
 * to the handler; ReadEapName builds a six-element TLV path and the answer arrives later as a
 * WIMAX_RESPONSE broadcast. A write starts from the options-menu dialog, waits until the modem is
 * disconnected (forcing a disconnect if needed), then sends the write, an update request and a
 * fresh read in that order. The shared field type records which request is outstanding, so each
 * broadcast goes to the matching response parser.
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

public class EapNodeName extends Activity{
	
	private static final int OPTION_MENU_WRITE_EAPNAME = 0;
	/**
	 * Dialog ids and menu item ids are separate namespaces, so both constants can be 0.
	 */
	private static final int DIALOG_ADD_EAPNAME= 0;
	IntentFilter mWimaxEapNameRespFilter;
	IntentFilter mWimaxRmRespFilter;
	WimaxManager mWimaxManager;
	/**
	 * Values for type: the receiver picks the response parser from this, so type must be set
	 * before the matching request is sent.
	 */
	private static final  int TYPE_ENN_READ = 1;
	private static final int TYPE_ENN_WRT = 2;
	private static final int TYPE_ENN_UPDT = 3;
    /**
     * -1 means no request is pending; a response that arrives then matches no case in the receiver
     * and is ignored.
     */
    int type = -1;
	TextView eapName;
	String TAG="WIMAX_CFG";
	/**
	 * Message codes handled by mHandler; they are kept distinct from the TYPE_ values, though both
	 * only identify steps of the same sequence.
	 */
	private static final int MSG_ENN_READ = 4;
    private static final int MSG_ENN_WRT = 5;
    private static final int MSG_ENN_UPDT = 6;
    /**
     * Holds the value waiting to be written while a disconnect is in progress;
     * checkWimaxStateAndUpdate reads it when the write finally goes out.
     */
    String eapVal;
	/**
	 * Within this class it is only ever set to true, just before each write request.
	 */
	public static  boolean writeEapNameRequest = false;
	/**
	 * True while this screen has asked the modem to disconnect so that a pending write can go out;
	 * handleWimaxStateChange only acts while it is set.
	 */
	boolean mruUpdtState = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eapnodename);
		eapName=(TextView) findViewById(R.id.eapname_value);
		mWimaxManager=(WimaxManager)getSystemService("WiMax");
	}
	//Dialog
	EditText  eapText;
	Button okBtn;
	 Button CancelBtn;

	private Handler mHandler = new Handler(){
	      @Override
	      public void handleMessage(Message msg){
	        switch(msg.what){
	        case MSG_ENN_READ:
	          ReadEapName();
	          break;
	        case MSG_ENN_WRT:
	        	 // The trimmed dialog text; an empty field gives an empty string here.
	        	 eapVal = (String)msg.obj;
	        	checkWimaxStateAndUpdate();
	          break;
	        case MSG_ENN_UPDT:
	        	// A return of 1 only means the request was accepted; its result comes later as a
	        	// WIMAX_RESPONSE, parsed by handleEapNameUpdateResponse because type is
	        	// TYPE_ENN_UPDT.
	        	int nRet = mWimaxManager.OdbUpdateReq();
    			if(nRet == 1)
    			{
    				Log.e(TAG, "eapnodename OdbUpdateReq sucess");
    			}
    			else
    			{
    				Log.e(TAG, "eapnodename OdbUpdateReq failed");
    			}


				break;
			default:
				break;
	        }
	      }
	    };
	    @Override
		protected void onResume() {
			super.onResume();
			Log.i(TAG, "EapNodeName onResume is callled");
			// The filter and registration are rebuilt on every resume and paired with the
			// unregister in onPause on the same application context.
			mWimaxEapNameRespFilter = new IntentFilter();
			mWimaxEapNameRespFilter.addAction("android.net.wimax.WIMAX_RESPONSE");
			mWimaxEapNameRespFilter.addAction("android.net.wimax.WIMAX_STATE_CHANGE");
			getApplicationContext().registerReceiver(mWimaxEapNameReceiver, mWimaxEapNameRespFilter);
			
	 		// With the modem off, the label is cleared and CheckWimaxOn shows a toast; no read is
	 		// sent.
	 		if(!CheckWimaxOn())
	 		{
	 			eapName.setText("");
	 		}
	 		else
	 		{
	 			type = TYPE_ENN_READ;
	 			Message msg = mHandler.obtainMessage(MSG_ENN_READ);
				mHandler.sendMessage(msg);
	 		}
		}
	    @Override
			protected void onPause() {
				super.onPause();
				Log.i(TAG, "EapNodeName onPause is callled");
				// Clears the MRU-working mark on the manager and locally, so leaving the screen
				// mid-write does not leave the modem marked as busy.
				mWimaxManager.setMruWorking(false);
			setMruWorkingStatus(false);
				getApplicationContext().unregisterReceiver(mWimaxEapNameReceiver);
		        }
		private BroadcastReceiver mWimaxEapNameReceiver=new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context,Intent intent)
			{
				Log.i(TAG, "EAPNODE OnReceive is callled");
				if(intent.getAction().equals("android.net.wimax.WIMAX_RESPONSE"))
				{
			 	    Log.i(TAG,"EAPNODE name   handleeapnameResponse is callled");
			 	    // Response broadcasts do not say which request they answer, so the pending
			 	    // kind in type decides how the payload is parsed.
			 	    switch(type) {
			        case TYPE_ENN_READ:
			        	handleEapNameReadResponse(intent);
			          break;
			        case TYPE_ENN_WRT:
			        	// The write answer ends the disconnect phase, so both MRU flags are
			        	// dropped before it is parsed.
			        	EapNodeName.this.mWimaxManager.setMruWorking(false);
			        	setMruWorkingStatus(false);
			    		handleEapNameWriteResponse(intent);
			          break;
			        case TYPE_ENN_UPDT:
			        	handleEapNameUpdateResponse(intent);
			          break;
			        }
				}
				else if(intent.getAction().equals("android.net.wimax.WIMAX_STATE_CHANGE")) {
					handleWimaxStateChange(intent);
				}
			}
			
		};
		
		/**
		 * Expected payload: byte 0 is the status (1 = success), bytes 1-2 a tag, bytes 3-4 a
		 * length, both little-endian, then that many value bytes.
		 */
		private void handleEapNameReadResponse(Intent intent) {
				
			Log.i(TAG, "handleEapNameReadResponse is called");
			byte []respEnnIdArray=intent.getByteArrayExtra("WimaxOMADMRespData");
			if(respEnnIdArray!=null && respEnnIdArray.length > 0)
			{
				int res=respEnnIdArray[0];
				// At least five bytes are needed for the status and the two 2-byte header fields.
				if(res == 1 && respEnnIdArray.length >= 5)
				{
					Log.i(TAG, "handleEapNameReadResponse read success");
					
					byte []nTagArray = new byte[2];
					byte []nLenArray = new byte[2];
					nTagArray[0] = respEnnIdArray[1];
					nTagArray[1] = respEnnIdArray[2];
					
					nLenArray[0] = respEnnIdArray[3];
					nLenArray[1] = respEnnIdArray[4];
					
					long tag = byteToInt(nTagArray);
					long len = byteToInt(nLenArray);
					
					Log.i(TAG, "handleEapNameReadResponse tag ="+ tag + "  len =  "+ len);
					// Example: a 9-byte payload with length bytes {3, 0} gives len 3 ≤ 9 - 5 = 4,
					// so it passes; length bytes {5, 0} give 5 > 4 and the read is dropped.
					if(len > respEnnIdArray.length - 5)
					{
						Log.e(TAG, "handleEapNameReadResponse read fails");
						return;
					}
					// Decoded with the platform default charset.
					String sValue = new String(respEnnIdArray, 5, (int)len);
					
					Log.i(TAG, "handleEapNameReadResponse value  ="+ sValue);
					
					// Two numeric codes are replaced by text labels; any other value is shown
					// unchanged.
					if(sValue.compareTo("13")== 0)
					{
						sValue = "EAPTLS";
					}
					else if(sValue.compareTo("21") == 0)
					{
						
						sValue = "EAPTTLS";
					}
					
					eapName.setText(sValue);
					
					
				}
				else
				{
					Log.e(TAG, "handleEapNameReadResponse read fails");
				}
			}
		}
		private void handleEapNameWriteResponse(Intent intent)
		{
			Log.i(TAG, "handleEapNameWriteResponse is called");
			byte []respEnnIdArray=intent.getByteArrayExtra("WimaxOMADMRespData");
			// Only a one-byte payload counts as a write answer; longer payloads are ignored.
			if(respEnnIdArray!=null && respEnnIdArray.length > 0)
			{
				int res=respEnnIdArray[0];
				if( respEnnIdArray.length==1)
				{
					Log.i(TAG, "handleEapNameWriteResponse write callback");
					if(res==1)
					{
						Log.i(TAG, " handleEapNameWriteResponse success write calback");
						// a successful write is followed by an update request
						type = TYPE_ENN_UPDT;
						Message msg = mHandler.obtainMessage(MSG_ENN_UPDT);
						mHandler.sendMessage(msg);
					}
					else
					{
						Log.e(TAG, "handleEapNameWriteResponse failed write callback");
					}
				}
			}
		}
		
	/**
	 * Same one-byte format as the write answer; a successful update triggers a new read, so the
	 * label ends up showing the stored value.
	 */
	private void handleEapNameUpdateResponse(Intent intent)
	{
		  Log.i(TAG, "handleEapNameUpdateResponse is called");
		  byte []respEnnIdArray=intent.getByteArrayExtra("WimaxOMADMRespData");

		  if(respEnnIdArray!=null && respEnnIdArray.length > 0)
		  {
		   int res=respEnnIdArray[0];
		   if( respEnnIdArray.length==1)
		   {
		    Log.i(TAG, "update callback");
		    if(res==1)
		    {
		     Log.i(TAG, " handleEapNameUpdateResponse success update call");
		           type = TYPE_ENN_READ;
				  Message msg = mHandler.obtainMessage(MSG_ENN_READ);
				  mHandler.sendMessage(msg);
		    }
		    else
		    {
		     Log.e(TAG, "handleEapNameUpdateResponse failed update call");
		    }
		   }
		  }
		 }
	// little-endian bytes to value
	public static long byteToInt(byte[] by) {
		    // The shift is done in int before it is added to the long; for two bytes {0x05, 0x01}
		    // it gives 5 + (1 << 8) = 261.
		    long value = 0;
		    int i;
		    for (i = 0; i < by.length; i++) {
		        value += (by[i] & 0xff) << i * 8;
		    }
		    Log.i("EapNodeName","value LSB"+value);
		    return value;
		  }
	/**
	 * Builds the request as a chain of TLVs in a 256-byte buffer; each makeOdbTlvData call gets
	 * the write offset and the space left, and returns the number of bytes it wrote, which
	 * advances nIndex.
	 */
	private void ReadEapName()
	{
		byte [] byReq = new byte[256];
		int nIndex = 0;
        int nBufferLen = 256;
		String sValue;
        sValue = "WiMAXSupp";
        // Tags are fixed numbers passed to the manager as they are; the string value of each TLV
        // forms one path element.
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4, sValue.length(), sValue.getBytes());
        
        sValue = "Operator";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5, sValue.length(), sValue.getBytes());
        
        sValue = "Sprint";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4, sValue.length(), sValue.getBytes());
        
        sValue = "SubscriptionParameters";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x020D, sValue.length(), sValue.getBytes());
        
        sValue = "PrimarySubscription";
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x020e, sValue.length(), sValue.getBytes());
        
        sValue = "Name";
        // The last element names the leaf to read; writeEapName sends the same first five elements
        // and puts the new value here.
        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x020f, sValue.length(), sValue.getBytes());
        
        // The request is trimmed to exactly the bytes written, because OdbReadReq takes the whole
        // array.
        byte [] byTlvData = new byte [nIndex];
        
        // Only the first four bytes are logged, as two hex pairs.
        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1], byReq[2], byReq[3]);
		Log.i(TAG, "strBuf = " + strBuf);
		
		System.arraycopy(byReq, 0, byTlvData, 0, nIndex);
		String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0], byTlvData[1], byTlvData[2], byTlvData[3]);
		Log.i(TAG, "strTlv = " + strTlv);
		
		Log.i(TAG, "in eapname  OdbReadReq is callled");
		// A return of 1 means the request was accepted; the value arrives later and goes to
		// handleEapNameReadResponse.
		int nRet = mWimaxManager.OdbReadReq(byTlvData);
		
		Log.i(TAG, "nRet = " + nRet);
		
		if(nRet == 1)
		{
			Log.i(TAG, "in EapNodeName odbReadReq is success waiting for intent");
		}
		else
		{
			Log.e(TAG, "EapNodeName OdbReadReq failed");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// The item id must match the case in onOptionsItemSelected.
		menu.add(0, OPTION_MENU_WRITE_EAPNAME, 0, "Write Eapnodename");
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		switch(item.getItemId()) {
		case OPTION_MENU_WRITE_EAPNAME:
			// showDialog builds the dialog once through onCreateDialog and reuses it afterwards,
			// which is why both buttons clear the text before dismissing it.
			showDialog(DIALOG_ADD_EAPNAME);
			return true;
		}
		
		return false;
	}
	@Override
	protected Dialog onCreateDialog(int id)
		{
			Dialog Dlg = null;
			switch (id)
			{
					case DIALOG_ADD_EAPNAME:
					Dlg = createEapNameDlg();
					break;
			}
			return Dlg;
		}

	 /**
	  * The text field and buttons are stored in fields because the listeners below read them.
	  */
	 Dialog createEapNameDlg()
		{
			Dialog dlg = new Dialog(EapNodeName.this);
			dlg.setContentView(R.layout.edit_dlg_eap);
			dlg.setTitle("Add EAPNodeName value");
			
			eapText = (EditText)dlg.findViewById(R.id.id_eap_Text);
			eapText.setText("");
			okBtn = (Button) dlg.findViewById(R.id.ok);
			CancelBtn = (Button) dlg.findViewById(R.id.cancel);
		
	
			okBtn.setOnClickListener(mOkListner);
			CancelBtn.setOnClickListener(mCancelListner);
	
			dlg.setOwnerActivity(this);
			return dlg;
		}

		 View.OnClickListener mOkListner = new View.OnClickListener()
		 {
			 @Override
			 public void onClick(View arg0)
			 {
				 // type is set before posting so that the later write answer is parsed as a write
				 // response.
				 type = TYPE_ENN_WRT;
				 Message msg = mHandler.obtainMessage(MSG_ENN_WRT);
				 msg.obj = eapText.getText().toString().trim();
				 mHandler.sendMessage(msg);
				 eapText.setText("");
				 dismissDialog(DIALOG_ADD_EAPNAME);
			 }
		 };

		 View.OnClickListener mCancelListner = new View.OnClickListener()
		 {
			 @Override
			 public void onClick(View arg0)
			 {
				 eapText.setText("");
				 dismissDialog(DIALOG_ADD_EAPNAME);
			 }
		 };

		/**
		 * Same TLV path as ReadEapName except that the last element carries the new value rather
		 * than the leaf name.
		 */
		private void writeEapName(String value)
		{
				byte [] byReq = new byte[256];
				int nIndex = 0;
		        int nBufferLen = 256;
				String sValue;
		        sValue = "WiMAXSupp";
		        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4, sValue.length(), sValue.getBytes());
		        
		        sValue = "Operator";
		        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5, sValue.length(), sValue.getBytes());
		        
		        sValue = "Sprint";
		        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4, sValue.length(), sValue.getBytes());
		        
		        sValue = "SubscriptionParameters";
		        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x020D, sValue.length(), sValue.getBytes());
		        
		        sValue = "PrimarySubscription";
		        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x020e, sValue.length(), sValue.getBytes());
		        
		        sValue = value;
		        // The length is the encoded byte count, which differs from the character count
		        // when the value has multi-byte characters.
		        nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x020f, sValue.getBytes().length, sValue.getBytes());
		        
		        byte [] byTlvData = new byte [nIndex];
		        
		        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1], byReq[2], byReq[3]);
				Log.i(TAG, "strBuf = " + strBuf);
				
				System.arraycopy(byReq, 0, byTlvData, 0, nIndex);
				String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0], byTlvData[1], byTlvData[2], byTlvData[3]);
				Log.i(TAG, "strTlv = " + strTlv);
				
				Log.i(TAG, "in eapnodename  OdbWriteReq is callled");
				writeEapNameRequest = true;
		
				// As with reads, a return of 1 only means the request was accepted;
				// handleEapNameWriteResponse receives the result.
				int nRet = mWimaxManager.OdbWriteReq(byTlvData);
				Log.i(TAG, "nRet = " + nRet);
				
				if(nRet == 1)
				{
					Log.i(TAG, "in eapnodename OdbWriteReq is success waiting for intent");
				}
				else
				{
					Log.i(TAG, "eapnodename OdbWriteReq failed");
				}
		}
		private boolean CheckWimaxOn()
		{
			Log.d(TAG,"CheckWimaxOn");
			if(mWimaxManager.isWimaxEnabled())
			{
		    Log.d(TAG,"WiMAX modem is ON");
		        	 return true;
			}
			else
			{
		        	Toast.makeText(this, "WiMAX modem is OFF , Please turn on WiMAX in Settings!", Toast.LENGTH_LONG).show();
		        	Log.d(TAG,"WiMAX modem is OFF");
		    return false;
			}
		
		}
		public void handleWimaxStateChange(Intent intent)
		{
		    // Only a DISCONNECTED state is acted on; every other state change is ignored.
		    WimaxState wimaxState = intent.getParcelableExtra("WimaxState");
		    if(wimaxState == WimaxState.DISCONNECTED) {
		        Log.i(TAG, "eapnode DisConnected");
		        // The flag limits this to disconnects this screen asked for while a write was
		        // pending.
		        if(getMruWorkingStatus())
		        {
		            Log.i(TAG, "in eapnode handleWimaxStateChange calling  checkwimaxsate");
		            checkWimaxStateAndUpdate();
		        }
		    }
		}
		   
		private boolean getMruWorkingStatus() {
		    return mruUpdtState;
		}
		   
		private void  setMruWorkingStatus(boolean mruStateVal) {
		    mruUpdtState = mruStateVal;
		}
		   
		// the write only goes out while the modem is disconnected
		private void checkWimaxStateAndUpdate()
		{
		    WimaxState state= mWimaxManager.getWimaxState();
		    // In any of these active states the modem is disconnected first; the write is then
		    // resent from handleWimaxStateChange when the DISCONNECTED broadcast arrives.
		    if(state == WimaxState.SCANNING || state == WimaxState.READY ||
		            state == WimaxState.OBTAINING_IPADDR ||    state == WimaxState.CONNECTING ||
		            state == WimaxState.CONNECTED )
		    {
		        Log.i(TAG, "in checkWimaxStateAndUpdate state is other then disconnected");
		        mWimaxManager.setMruWorking(true);
		       setMruWorkingStatus(true);
		        mWimaxManager.disconnect();
		    }
		    else
		    {
		        Log.i(TAG, "eaptype inside  checkWimaxStateAndUpdate else part");
		        // Cleared before the write so that a later DISCONNECTED broadcast does not send
		        // the write again.
		        setMruWorkingStatus(false);
		        // Only a pending write acts here; with any other type the call does nothing.
		        switch(type)
		        {
		        case TYPE_ENN_WRT:
		            Log.i(TAG, "******write eaptype called  ");
		            writeEapName(eapVal);
		
		            break;
		        default:
		            break;
		        }
		    }
		}
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		Log.i(TAG, "onconfig change called");
	    super.onConfigurationChanged(newConfig);
	    
	}
}
