/*
 * Shows and edits EAP settings kept in the WiMAX manager's object database: the EAP method type
 * and, depending on it, either the user identity and password or the MAC address. Every read,
 * write and update is a WimaxManager request whose answer arrives later as a WIMAX_RESPONSE
 * broadcast. The receiver decides how to parse a reply only from the shared type field, so type
 * must be set to the matching step before each request is posted. Reads chain from onResume:
 * method type first, then identity and password, or the MAC address. Writes start from menu
 * dialogs, drop an active link first, run on the DISCONNECTED state broadcast, then request an
 * update and read the value back.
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

/**
 * Holds the views, the manager and the single step state shared by the handler, the receiver and
 * the dialogs. The receiver is registered in onResume and removed in onPause, so broadcasts sent
 * while the activity is paused are never seen here.
 */
public class EapMethodType extends Activity {

    // / To get the TAG name of EapMethodType activity
    String TAG = "WIMAX_CFG";

    /**
     * Local mirror of the flag given to WimaxManager.setMruWorking. It is true only after a write
     * had to disconnect the link, and stays true until that write is issued, its reply arrives, or
     * the activity pauses. handleWimaxStateChange resumes a held-back write only while it is true.
     */
    boolean mruUpdtState = false;

    /**
     * The step the next WIMAX_RESPONSE broadcast is taken to answer. READ steps parse a
     * tag-length-value reply; WRT steps expect a one-byte status and go on to UPDT; UPDT steps
     * expect a one-byte status and go back to READ. UNKNOWN matches no case in the receiver, so a
     * response that arrives before the first request is ignored.
     */
    enum Type /* -- Type to be set before call the request method -- */
    {

        UNKNOWN, EMT_READ, EMT_WRT, EMT_UPDT, USER_READ, USER_WRT, USER_UPDT, 
        PASS_READ, PASS_WRT, PASS_UPDT, MAC_READ

    }

    /**
     * Set when a request is posted, not when its reply arrives. Changing it while a request is
     * outstanding makes that request's reply be parsed as the new step.
     */
    Type type = Type.UNKNOWN;

    /**
     * Managed dialog ids 0, 15 and 17 are used by showDialog, onCreateDialog and dismissDialog;
     * they only need to differ from one another.
     */
    private static final int DIALOG_WRT_EAPTYPE = 0;

    private static final int DIALOG_WRT_USRID = DIALOG_WRT_EAPTYPE + 15;

    private static final int DIALOG_WRT_PSWD = DIALOG_WRT_EAPTYPE + 17;

    /**
     * Menu item ids 0, 14 and 16 are matched in onOptionsItemSelected and looked up in
     * onPrepareOptionsMenu. They are a separate id space from the dialog ids above.
     */
    private static final int OPTION_MENU_WRITE_EAPTYPE = 0;

    private static final int OPTION_MENU_WRITE_USRID = 14;

    private static final int OPTION_MENU_WRITE_PSWD = 16;

    /**
     * Handler codes run 4 to 13 in declaration order: EAP type read, write and update are 4, 5 and
     * 6; user identity 7 to 9; password 10 to 12; MAC read 13. handleMessage switches on them, so
     * they must stay distinct.
     */
    private static final int MSG_EMT_READ = 4;

    private static final int MSG_EMT_WRT = MSG_EMT_READ + 1;

    private static final int MSG_EMT_UPDT = MSG_EMT_WRT + 1;

    private static final int MSG_USR_READ = MSG_EMT_UPDT + 1;

    private static final int MSG_USR_WRT = MSG_USR_READ + 1;

    private static final int MSG_USR_UPDT = MSG_USR_WRT + 1;
    
    private static final int MSG_PSWD_READ= MSG_USR_UPDT + 1;

    private static final int MSG_PSWD_WRT = MSG_PSWD_READ +1;

    private static final int MSG_PSWD_UPDT = MSG_PSWD_WRT +1;
    
    private static final int MSG_MAC_READ = MSG_PSWD_UPDT + 1;

    /**
     * 
     * Set when a write of the Eap Type is requested from here
     */
    public static boolean writeEapMethodRequest = false;

    // Wimax EapMethodType Response variable
    IntentFilter mWimaxEapMethodRespFilter;

    // String variable
    String val;

    // Wimax variable
    WimaxManager mWimaxManager;

    // EAP Type Layout variable
    TextView eapMethodValue;

    // User Identification Layout variable
    TextView eapUsrId_Title;

    TextView eapUsrId_Val;

    // Password Layout variable
    TextView eapPswd_Title;

    TextView eapPswd_Val;
    
    
    // MAC Layout variable
    TextView eapMac_Title;

    TextView eapMac_Val;

    // EAP Type Edit Text
    EditText eapTypeValue;

    // User Identification Edit Text
    EditText eapUsrIdEdit;

    // password Edit Text
    EditText eapPswdEdit;

    // Dialog box button

    Button okBtn;

    Button CancelBtn;

    /** Handler to send the request to OMADMnative code */
    private Handler mHandler = new Handler() {
        // Runs each step on the handler's thread after the poster has returned. Read codes build
        // and send a request. Write codes store the trimmed dialog text in val and go through the
        // link-state gate. Update codes call OdbUpdateReq.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            // Meessages for EapMethodType

            // to read the Eap type
            case MSG_EMT_READ:

                readEapMethod();

                break;

            // to write the Eap type
            case MSG_EMT_WRT:

                // val is the value the later write sends. checkWimaxStateAndUpdate may write it
                // now, or only after a DISCONNECTED broadcast, so nothing may replace it in
                // between.
                val = (String) msg.obj;

                checkWimaxStateAndUpdate();

                break;

            // to update the Eap type
            case MSG_EMT_UPDT:

                // Only the call's return is logged here. The result of the update comes back as a
                // WIMAX_RESPONSE broadcast handled under EMT_UPDT, which type must already name.
                int nResult = mWimaxManager.OdbUpdateReq();

                if (nResult == 1) {

                    Log.i(TAG, "eaptype OdbUpdateReq success");
                } else {
                    Log.e(TAG, "eaptype OdbUpdateReq failed");
                }
                break;

            // Meessages for UserId

            // to read the user Identification
            case MSG_USR_READ:

                readUsrId();

                break;

            // to write the user Identification
            case MSG_USR_WRT:

                val = (String) msg.obj;

                checkWimaxStateAndUpdate();

                break;

            // to update the User Identification
            case MSG_USR_UPDT:

                // nResult was declared in the MSG_EMT_UPDT case. All cases of a Java switch share
                // one block scope, so it is only reassigned here.
                nResult = mWimaxManager.OdbUpdateReq();

                if (nResult == 1) {

                    Log.i(TAG, "eaptype OdbUpdateReq for USRID success");
                } else {
                    Log.e(TAG, "eaptype OdbUpdateReq for USRID failed");
                }
                break;

            // Messages for Password

            // to read the password
            case MSG_PSWD_READ:
                
                readPswd();

                break;
                
            // to write the Password
            case MSG_PSWD_WRT:

                val=(String)msg.obj;

                checkWimaxStateAndUpdate();

                break;

            // to update the Password
            case MSG_PSWD_UPDT:

                nResult = mWimaxManager.OdbUpdateReq();

                if (nResult == 1) {

                    Log.i(TAG, "eaptype OdbUpdateReq for Pswd success");
                } else {
                    Log.e(TAG, "eaptype OdbUpdateReq for Pswd failed");
                }
                break;

            //Reading MAC Address
            case MSG_MAC_READ :

                readMacAddr();

                break;
                
            }
        }

    };

    /**
     * to handle the intents for the eap Method Name */

    private BroadcastReceiver mWimaxEapMethodReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Responses carry no step marker that this code reads, so each one is parsed by
            // whatever step type holds at the moment of arrival.
            Log.i(TAG, "OnReceive EapMethodType  is callled");

            if (intent.getAction().equals(
                    "android.net.wimax.WIMAX_RESPONSE")) {

                switch (type) {

                case EMT_READ:

                    handleEapMethodReadResponse(intent);

                    break;

                case EMT_WRT:

                    // A write reply ends the disconnect-then-write cycle, so the MRU working flag
                    // is cleared on the manager and locally before the reply is parsed, whether
                    // the write succeeded or failed.
                    EapMethodType.this.mWimaxManager
                            .setMruWorking(false);

                    	setMruWorkingStatus(false);

                    handleEapMethodWriteResponse(intent);

                    break;

                case EMT_UPDT:

                    handleEapMethodUpdateResponse(intent);

                    break;

                case USER_READ:

                    handleUsrIdReadResponse(intent);

                    break;

                case USER_WRT:

                    EapMethodType.this.mWimaxManager
                            .setMruWorking(false);

                    setMruWorkingStatus(false);

                    handleUsrIdWrtRespose(intent);

                    break;

                case USER_UPDT:

                    handleUsrIdUpdtRespose(intent);

                    break;

                case PASS_READ:
                    
                    handlePswdReadResponse(intent);
                    
                    break;
                    
                case PASS_WRT:

                    EapMethodType.this.mWimaxManager
                            .setMruWorking(false);

                    setMruWorkingStatus(false);

                    handlePswdWrtResponse(intent);
                    
                break;
                
                case PASS_UPDT:
                    
                    handlePswdUpdtResponse(intent);
                    
                    break;
                case MAC_READ :
                    
                    handleMACReadResponse(intent);
                    
                    break;
                }

            } else if (intent.getAction().equals(
                    "android.net.wimax.WIMAX_STATE_CHANGE")) {

                // State changes only matter while a write is waiting for the link to drop;
                // handleWimaxStateChange checks that itself.
                handleWimaxStateChange(intent);
                
            }

        }

    };

    /**
     * To handle the response to the API for the Password button Click */

    View.OnClickListener mPswdListner = new View.OnClickListener() {

        // call on 'OK" Button click

        @Override
        public void onClick(View v) {

            // type must be PASS_WRT before the message is handled, because
            // checkWimaxStateAndUpdate picks the write method from type.
            type = Type.PASS_WRT;

            Message msg = mHandler.obtainMessage(MSG_PSWD_WRT);

            // The text is trimmed, so leading and trailing spaces are never written. An empty
            // field still posts a write of an empty value.
            msg.obj = eapPswdEdit.getText().toString().trim();

            mHandler.sendMessage(msg);

            // Dismissing keeps the managed dialog, so the next showDialog with this id reuses it
            // rather than building a new one.
            dismissDialog(DIALOG_WRT_PSWD);

        }

    };

    /**
     * To handle the response to the API for the Password CANCEL button Click */

    View.OnClickListener mPswdCancelListner = new View.OnClickListener() {

        // call on 'Cancel" Button click

        @Override
        public void onClick(View v) {

            // Clearing here matters because the reused dialog is only cleared by createPswdDlg,
            // which runs the first time it is shown.
            eapPswdEdit.setText("");

            dismissDialog(DIALOG_WRT_PSWD);

        }

    };

    /**
     * To handle the response to the API for the User Identification button
     * Click */

    View.OnClickListener mUsrIdListner = new View.OnClickListener() {

        // call on 'OK" Button click

        @Override
        public void onClick(View v) {

            // type must be USER_WRT before the message is handled, so the gate writes the
            // identity; the text is trimmed and may be empty.
            type = Type.USER_WRT;

            Message msg = mHandler.obtainMessage(MSG_USR_WRT);

            msg.obj = eapUsrIdEdit.getText().toString().trim();

            mHandler.sendMessage(msg);

            dismissDialog(DIALOG_WRT_USRID);

        }

    };

    /**
     * To handle the response to the API for the User Identification CANCEL
     * button Click */

    View.OnClickListener mUsrIdCancelListner = new View.OnClickListener() {

        // call on 'Cancel" Button click

        @Override
        public void onClick(View v) {

            // The identity dialog is reused across showings, so clearing here is what empties it
            // for the next time.
            eapUsrIdEdit.setText("");

            dismissDialog(DIALOG_WRT_USRID);

        }

    };

    /*
     * To handle the response for the EAP Type Ok button */

    View.OnClickListener mOkListner = new View.OnClickListener() {

        // call on 'OK" Button click

        @Override
        public void onClick(View v) {

            // type must be EMT_WRT before the message is handled, so the gate calls writeEapType
            // with the posted text.
            type = Type.EMT_WRT;

            Message msg = mHandler.obtainMessage(MSG_EMT_WRT);

            msg.obj = eapTypeValue.getText().toString().trim();

            mHandler.sendMessage(msg);

            // Clearing is safe here because msg.obj already holds its own trimmed string.
            eapTypeValue.setText("");

            dismissDialog(DIALOG_WRT_EAPTYPE);

        }

    };

    /**
     * To handle the response for the EAP Type Cancle button */

    View.OnClickListener mCancelListner = new View.OnClickListener() {

        // call on 'Cancel" Button click

        @Override
        public void onClick(View v) {

            // Cancel only clears and closes; type and val are untouched, so no request is made.
            eapTypeValue.setText("");

            dismissDialog(DIALOG_WRT_EAPTYPE);

        }

    };

    /**
     * The method called when the EapMethod Data has been Read
     */
    private void handleEapMethodReadResponse(Intent data) {

        Log.i(TAG, "handleEapMethodReadResponse is called");

        // Layout used by every read handler: byte 0 is a status where 1 means success, bytes 1-2 a
        // tag and bytes 3-4 a length, both low byte first, and the value bytes start at offset 5.
        byte[] respEapIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        // A null extra, a reply shorter than the 5-byte header, or a status other than 1 is logged
        // as a failure, and the screen is left as it was.
        if (respEapIdArray != null && respEapIdArray.length >= 5
                && respEapIdArray[0] == 1) {

            Log.i(TAG, "handleEapMethodReadResponse read callback");

            byte[] nTagArray = new byte[2];

            byte[] nLenArray = new byte[2];

            // copy Tag

            nTagArray[0] = respEapIdArray[1];

            nTagArray[1] = respEapIdArray[2];

            // copy Length

            nLenArray[0] = respEapIdArray[3];

            nLenArray[1] = respEapIdArray[4];

            long Tag = byteToInt(nTagArray);

            // Example: length bytes {0x02, 0x00} give 2, so the reply {1, t, t, 2, 0, '2', '1'}
            // yields the text "21".
            long Len = byteToInt(nLenArray);

            Log.i(TAG, "handleEapMethodReadResponse tag =" + Tag + "  len =  "
                    + Len);

            // Rejects a length that would run past the array. For a 7-byte reply the value may be
            // at most 2 bytes. Len is at most 65535, so the int cast below cannot overflow. The
            // value bytes are decoded with the platform default charset.
            if (Len > respEapIdArray.length - 5) {
                Log.e(TAG, "handleEapMethodReadResponse read fails");
                return;
            }

            // EAP Type Value Data

            String sValue = new String(respEapIdArray, 5, (int) Len);

            Log.i(TAG, "handleEapMethodReadResponse value  =" + sValue);

            // Only the exact texts "21" and "13" get a display name and follow-up reads. Any other
            // value, including an empty one, is shown as received, with the identity, password and
            // MAC rows hidden.
            if (sValue.compareTo("21") == 0){
            	sValue="EAPTTLS";
            	/**
                 * Call for User Identification read method
                 */
                type = Type.USER_READ;

                // The identity read is posted rather than called, so it is sent after this
                // broadcast callback returns. Its reply then triggers the password read.
                Message msg = mHandler.obtainMessage(MSG_USR_READ);

                mHandler.sendMessage(msg);

                // For the EAPTTLS mapping the identity and password rows are shown and the MAC
                // rows hidden. The rows become visible before their values arrive, so they show
                // their previous text until the reads complete.
                eapUsrId_Title.setVisibility(View.VISIBLE);
                eapUsrId_Val.setVisibility(View.VISIBLE);
                
                eapPswd_Title.setVisibility(View.VISIBLE);
                eapPswd_Val.setVisibility(View.VISIBLE);


                eapMac_Val.setVisibility(View.GONE);
                eapMac_Title.setVisibility(View.GONE);
            } 
            else if (sValue.compareTo("13") == 0){
            	sValue="EAPTLS";
                eapUsrId_Title.setVisibility(View.GONE);
                eapUsrId_Val.setVisibility(View.GONE);

                eapPswd_Title.setVisibility(View.GONE);
                eapPswd_Val.setVisibility(View.GONE);
                
                eapMac_Val.setVisibility(View.VISIBLE);
                eapMac_Title.setVisibility(View.VISIBLE);
                
                // For the EAPTLS mapping only the MAC address is read; identity and password are
                // not requested.
                type=Type.MAC_READ;
                
                Message msg=mHandler.obtainMessage(MSG_MAC_READ);
                
                mHandler.sendMessage(msg);

            }
            else {

                eapUsrId_Title.setVisibility(View.GONE);
                eapUsrId_Val.setVisibility(View.GONE);

                eapPswd_Title.setVisibility(View.GONE);
                eapPswd_Val.setVisibility(View.GONE);
                
                eapMac_Val.setVisibility(View.GONE);
                eapMac_Title.setVisibility(View.GONE);

            }

            // This text is what onPrepareOptionsMenu compares with "EAPTTLS" to decide whether the
            // identity and password menu items appear.
            eapMethodValue.setText(sValue);

        } else
            Log.e(TAG, "handleEapMethodReadResponse read fails");

    }

    /**
     * The method called when the EapMethod Data is Writen into
     */
    private void handleEapMethodWriteResponse(Intent data) {

        Log.i(TAG, "handleEapMethodWriteResponse is called");

        byte[] respEapIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        // A missing or empty extra gives res 0, which counts as a failed write.
        int res = respEapIdArray != null && respEapIdArray.length > 0 ? respEapIdArray[0] : 0;

        // Success needs exactly one byte equal to 1. Only then is the update step requested; its
        // reply triggers a fresh read of the method type.
        if (res == 1 && respEapIdArray.length == 1) {

            Log.i(TAG, "handleEapMethodWriteResponse success write calback");

            type = Type.EMT_UPDT;

            // OMADM Call to Update

            Message msg = mHandler.obtainMessage(MSG_EMT_UPDT);

            mHandler.sendMessage(msg);
        } else
            Log.e(TAG, "handleEapMethodWriteResponse failed write callback");

    }

    /**
     * The method called when the EapMethod Data is Update
     */
    private void handleEapMethodUpdateResponse(Intent data) {

        Log.i(TAG, "handleEapMethodUpdateResponse is called");

        byte[] respEapIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        int res = respEapIdArray != null && respEapIdArray.length > 0 ? respEapIdArray[0] : 0;

        // Only a one-byte reply is examined. On status 1 the method type is read again so the
        // screen shows the stored value, and that read repeats the identity-and-password or MAC
        // chain.
        if (respEapIdArray != null && respEapIdArray.length == 1) {

            if (res == 1) {
                Log.i(TAG, "success handleEapMethodUpdateResponse update call");

                // Read Eap Type

                type = Type.EMT_READ;

                Message msg = mHandler.obtainMessage(MSG_EMT_READ);

                mHandler.sendMessage(msg);

            } else {
                Log.e(TAG, "failed handleEapMethodUpdateResponse update call");
            }

        }

    }

    /**
     * The method called when the UserIdentify Data has been Read
     */
    private void handleUsrIdReadResponse(Intent data) {

        Log.i(TAG, "handleUsrIdReadResponse is called");

        byte[] respEapIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        if (respEapIdArray != null) {

            // Same header checks as the method type read: status 1 and at least the 5 header
            // bytes. A null extra is skipped without a log line.
            if (respEapIdArray.length >= 5 && respEapIdArray[0] == 1) {

                Log.i(TAG, "handleUsrIdReadResponse read callback");

                byte[] nTagArray = new byte[2];

                byte[] nLenArray = new byte[2];

                // copy Tag

                nTagArray[0] = respEapIdArray[1];

                nTagArray[1] = respEapIdArray[2];

                // copy Length

                nLenArray[0] = respEapIdArray[3];

                nLenArray[1] = respEapIdArray[4];

                long Tag = byteToInt(nTagArray);

                long Len = byteToInt(nLenArray);

                Log.i(TAG, "handleUsrIdReadResponse tag =" + Tag + "  len =  "
                        + Len);

                // Keeps the value inside the array; a length that overruns it stops the chain
                // here, so the password is not read.
                if (Len > respEapIdArray.length - 5) {
                    Log.e(TAG, "handleUsrIdReadResponse read fails");
                    return;
                }

                // User Identification Value Data

                String sValue = new String(respEapIdArray, 5, (int) Len);

                Log.i(TAG, "handleUsrIdReadResponse value  =" + sValue);

                /**
                 * Set the text to the Layout
                 */
                eapUsrId_Val.setText(sValue);

                /**
                 * Call for Password Read method after delay
                 */
                type = Type.PASS_READ;
                
                // The password read is posted with a 200 ms delay, unlike the other chained reads.
                // type is already PASS_READ, so any response that arrives in that window is parsed
                // as the password reply.
                Message msg = mHandler.obtainMessage(MSG_PSWD_READ);

                mHandler.sendMessageDelayed(msg, 200);

            } else
                Log.e(TAG, "handleUsrIdReadResponse read fails");

        }

    }

    /**
     * The method called when the UserIdentify Data is Writen into
     */
    private void handleUsrIdWrtRespose(Intent data) {

        Log.i(TAG, "handleUsrIdWrtRespose is called");

        byte[] respUsrIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        if (respUsrIdArray != null) {

            // An empty array gives res 0, so only a single byte of 1 passes the check below.
            int res = respUsrIdArray.length > 0 ? respUsrIdArray[0] : 0;

            if (respUsrIdArray.length == 1 && res == 1) {

                Log.i(TAG, "handleUsrIdWrtRespose success write calback");

                // On success the chain moves to the update step; on failure it stops with only a
                // log line, and the dialog value is not retried.
                type = Type.USER_UPDT;

                // OMADM Call to Update

                Message msg = mHandler.obtainMessage(MSG_USR_UPDT);

                mHandler.sendMessage(msg);
            } else
                Log.e(TAG, "handleUsrIdWrtRespose failed write callback");

        }

    }

    /**
     * The method called when the UserIdentify Data is Update
     */
    private void handleUsrIdUpdtRespose(Intent data) {

        Log.i(TAG, "handleUsrIdUpdtRespose is called");

        byte[] respUsrIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        if (respUsrIdArray != null) {

            int res = respUsrIdArray.length > 0 ? respUsrIdArray[0] : 0;

            // Replies of any length other than one byte are neither acted on nor logged.
            if (respUsrIdArray.length == 1) {

                if (res == 1) {
                    Log.i(TAG, "success handleUsrIdUpdtRespose update call");

                    // Read User Identification

                    type = Type.USER_READ;

                    // Reading the identity back also reads the password afterwards, through
                    // handleUsrIdReadResponse.
                    Message msg = mHandler.obtainMessage(MSG_USR_READ);

                    mHandler.sendMessage(msg);

                } else {
                    Log.e(TAG, "failed handleUsrIdUpdtRespose update call");
                }

            }

        }

    }

    /**
     * The method called when the Password Data has been Read
     */
    private void handlePswdReadResponse(Intent data) {

        Log.i(TAG, "handlePswdReadResponse is called");

        byte[] respPsdIdArray= data.getByteArrayExtra("WimaxOMADMRespData");
        
        if (respPsdIdArray!= null) {

            int res = respPsdIdArray.length > 0 ? respPsdIdArray[0] : 0;

            // Needs status 1 and the full 5-byte header before the tag and length bytes are
            // touched.
            if ((res == 1) && (respPsdIdArray.length >= 5)) {

                Log.i(TAG, "handlePswdReadResponse read callback");

                byte[] nTagArray = new byte[2];

                byte[] nLenArray = new byte[2];

                // copy Tag

                nTagArray[0] = respPsdIdArray[1];

                nTagArray[1] = respPsdIdArray[2];

                // copy Length

                nLenArray[0] = respPsdIdArray[3];

                nLenArray[1] = respPsdIdArray[4];

                long Tag = byteToInt(nTagArray);

                long Len = byteToInt(nLenArray);

                Log.i(TAG, "handlePswdReadResponse tag =" + Tag + "  len =  "
                        + Len);

                // Same bound check as the other reads: the value must fit inside the bytes after
                // the header.
                if (Len > respPsdIdArray.length - 5) {
                    Log.e(TAG, "handlePswdReadResponse read fails");
                    return;
                }

                // Password Value Data

                String sValue = new String(respPsdIdArray, 5, (int) Len);

                // Unlike the other read handlers, this log line leaves out the value itself.
                Log.i(TAG, "handlePswdReadResponse value read");

                /**
                 * Set the text to the Layout
                 */
                eapPswd_Val.setText(sValue);

            } else
                Log.e(TAG, "handlePswdReadResponse read fails");

        }

    }

    /**
     * The method called when the Password Data is Write
     */
    private void handlePswdWrtResponse(Intent data) {

        Log.i(TAG, "handlePswdWrtResponse is called");

        byte[] respPsdIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        if (respPsdIdArray != null) {

            int res = respPsdIdArray.length > 0 ? respPsdIdArray[0] : 0;

            // Exactly one byte equal to 1 counts as success; only then is the password update
            // requested.
            if (respPsdIdArray.length == 1 && res == 1) {
                Log.i(TAG, "handlePswdWrtResponse success write calback");

                type = Type.PASS_UPDT;

                Message msg = mHandler.obtainMessage(MSG_PSWD_UPDT);

                mHandler.sendMessage(msg);
            } else
                Log.e(TAG, "handlePswdWrtResponse failed write callback");

        }

    }

    /**
     * The method called when the Password Data is Update
     */
    private void handlePswdUpdtResponse(Intent data) {

        Log.i(TAG, "handlePswdUpdtResponse is called");

        byte[] respPsdIdArray = data.getByteArrayExtra("WimaxOMADMRespData");

        if (respPsdIdArray != null) {

            int res = respPsdIdArray.length > 0 ? respPsdIdArray[0] : 0;

            // Only a one-byte reply is examined; other lengths end the chain without a log line.
            if (respPsdIdArray.length == 1) {

                if (res == 1) {
                    Log.i(TAG, "success handlePswdUpdtResponse update call");

                    // Read Password

                    type = Type.PASS_READ;

                    Message msg = mHandler.obtainMessage(MSG_PSWD_READ);

                    mHandler.sendMessage(msg);

                } else {
                    Log.e(TAG, "failed handlePswdUpdtResponse update call");
                }

            }

        }

    }
    
    /**
     * The method called when the MAC address has been Read
     */
    private void handleMACReadResponse(Intent data) {
    	
        Log.i(TAG, "handleMACReadResponse is called");

        byte[] respMacIdArray = data.getByteArrayExtra("WimaxOMADMRespData");
    	
    	if(respMacIdArray!=null){
    		
    		// res is 0 for an empty array, so only a reply starting with 1 and holding the 5
    		// header bytes is parsed.
    		int res = respMacIdArray.length > 0 ? respMacIdArray[0] : 0;
    		if (res==1 && respMacIdArray.length>=5){
    			
    			Log.i(TAG, "handleMACReadResponse read callback");

                byte[] nTagArray = new byte[2];

                byte[] nLenArray = new byte[2];

                // copy Tag

                nTagArray[0] = respMacIdArray[1];

                nTagArray[1] = respMacIdArray[2];

                // copy Length

                nLenArray[0] = respMacIdArray[3];

                nLenArray[1] = respMacIdArray[4];

                long Tag = byteToInt(nTagArray);

                long Len = byteToInt(nLenArray);

                Log.i(TAG, "handleMACReadResponse tag =" + Tag + "  len =  "
                        + Len);

                // Keeps the MAC text inside the array. A reply whose length field overruns it
                // leaves the MAC row showing its previous text.
                if (Len > respMacIdArray.length - 5) {
                    Log.e(TAG, "handleMACReadResponse read fails");
                    return;
                }

                // MAC Address Value Data

                String sValue = new String(respMacIdArray, 5, (int) Len);

                Log.i(TAG, "handleMACReadResponse value  =" + sValue);

                /**
                 * Set the text to the Layout
                 */
                eapMac_Val.setText(sValue);
    			
    		}
    		else{
    			Log.e(TAG, "handleMACReadResponse read fails");
    		}
    	
    	}

    }
    /** Parse an to long value from byte array. */
    public static long byteToInt(byte[] by) {
        // Little-endian: byte i is masked to 0-255 and shifted by 8*i. For example {0x34, 0x12}
        // gives 0x34 + 0x1200 = 0x1234 = 4660. The callers here always pass 2 bytes, so the result
        // is 0 to 65535.
        long value = 0;
        for (int i = 0; i < by.length; i++) {
            int shift = (by[i] & 0xff) << (8 * i);
            value += shift;
        }
        Log.i("EapNodeName", "value LSB" + value);
        return value;
    }

    /**
     * The method to read the Eap type
     */
    private void readEapMethod() {

        /**
         * To read the EapMethod type
         */

        int nIndex = 0;

        // Fixed 256-byte work buffer. Each makeOdbTlvData call writes one element at nIndex, given
        // the space still left, and its return is added to nIndex, which ends as the request
        // length.
        byte[] byReq = new byte[256];

        int nBufferLen = byReq.length;

        // The elements form a path from outer to inner, ending with the leaf to read. writeEapType
        // uses the same path and leaf tag but puts the new value where this puts the leaf name.
        // String.length() matches the byte count for these plain-letter names.
        String sValue = "WiMAXSupp";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4,
                        sValue.length(), sValue.getBytes());

        sValue = "Operator";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5,
                        sValue.length(), sValue.getBytes());

        // CarrierID

        sValue = "Sprint";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        sValue = "SubscriptionParameters";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020D,
                        sValue.length(), sValue.getBytes());

        // ProfileName

        sValue = "PrimarySubscription";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020E,
                        sValue.length(), sValue.getBytes());

        // EapMethod

        sValue = "EAP";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000211,
                        sValue.length(), sValue.getBytes());

        sValue = "0";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        // EapMethodType

        sValue = "METHOD-TYPE";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000212,
                        sValue.length(), sValue.getBytes());

        // Copy of only the bytes written, so the unused tail of the 256-byte buffer is not sent.
        byte[] byTlvData = new byte[nIndex];

        // Logs the first four bytes as hex pairs before and after the copy. The second format
        // needs nIndex to be at least 4.
        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
                byReq[2], byReq[3]);

        Log.i(TAG, "strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
                byTlvData[1], byTlvData[2], byTlvData[3]);

        Log.i(TAG, "strTlv = " + strTlv);

        Log.i(TAG, "in eapmethodtype OdbReadReq is callled");

        // A return of 1 is logged as the request being sent. The value arrives later in a
        // WIMAX_RESPONSE broadcast, parsed by the step held in type.
        int nRet = mWimaxManager.OdbReadReq(byTlvData);

        Log.i(TAG, "nRet = " + nRet);

        if (nRet == 1) {
            Log.i(TAG, "in EapMethodtype odbReadReq is success waiting for intent");

        } else {

            Log.e(TAG, "EapMethodtype odbReadReq failed");
        }

    }

    /**
     * The method to read the user Identification.
     */
    private void readUsrId() {

        /**
         * To read the user Id
         */
        int nIndex = 0;

        // Same path as readEapMethod up to the method index; only the final tag and leaf name
        // differ.
        byte[] byReq = new byte[256];

        int nBufferLen = byReq.length;

        String sValue = "WiMAXSupp";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4,
                        sValue.length(), sValue.getBytes());

        sValue = "Operator";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5,
                        sValue.length(), sValue.getBytes());

        // CarrierID

        sValue = "Sprint";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        sValue = "SubscriptionParameters";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020D,
                        sValue.length(), sValue.getBytes());

        // ProfileName

        sValue = "PrimarySubscription";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020E,
                        sValue.length(), sValue.getBytes());

        // EapMethod

        sValue = "EAP";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000211,
                        sValue.length(), sValue.getBytes());

        sValue = "0";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        // UserIdentity

        sValue = "USER-IDENTITY";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000215,
                        sValue.length(), sValue.getBytes());

        byte[] byTlvData = new byte[nIndex];

        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
                byReq[2], byReq[3]);

        Log.i(TAG, "strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
                byTlvData[1], byTlvData[2], byTlvData[3]);

        Log.i(TAG, "strTlv = " + strTlv);

        Log.i(TAG, "in EapMethodtype userid OdbReadReq is callled");

        // The reply is parsed under USER_READ, which the caller set before posting.
        int nRet = mWimaxManager.OdbReadReq(byTlvData);

        Log.i(TAG, "nRet = " + nRet);

        if (nRet == 1) {
            Log.i(TAG, "in EapMethodtype userid odbReadReq is success waiting for intent");

        } else {

            Log.e(TAG, "EapMethodtype userid odbReadReq failed");
        }
    }

    /**
     * The method to read the Password.
     */
    private void readPswd() {

        /**
         * To read the Password
         */
        int nIndex = 0;

        // Same path as the identity read, ending at the password leaf instead.
        byte[] byReq = new byte[256];

        int nBufferLen = byReq.length;

        String sValue = "WiMAXSupp";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4,
                        sValue.length(), sValue.getBytes());

        sValue = "Operator";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5,
                        sValue.length(), sValue.getBytes());

        // CarrierID

        sValue = "Sprint";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        sValue = "SubscriptionParameters";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020D,
                        sValue.length(), sValue.getBytes());

        // ProfileName

        sValue = "PrimarySubscription";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020E,
                        sValue.length(), sValue.getBytes());

        // EapMethod

        sValue = "EAP";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000211,
                        sValue.length(), sValue.getBytes());

        sValue = "0";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        // Password

        sValue = "PASSWORD";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000217,
                        sValue.length(), sValue.getBytes());

        byte[] byTlvData = new byte[nIndex];

        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
                byReq[2], byReq[3]);

        Log.i(TAG, "strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
                byTlvData[1], byTlvData[2], byTlvData[3]);

        Log.i(TAG, "strTlv = " + strTlv);

        Log.i(TAG, "in pswd OdbReadReq is callled");

        // On failure nothing further happens, and type stays PASS_READ until another step replaces
        // it.
        int nRet = mWimaxManager.OdbReadReq(byTlvData);

        Log.i(TAG, "nRet = " + nRet);

        if (nRet == 1) {
            Log.i(TAG, "in pswd OdbReadReq is success waiting for intent");

        } else {

            Log.e(TAG, "pswd OdbReadReq failed");
        }

    }
    
    /**
     * Builds a shorter four-element path, separate from the subscription path the other reads use,
     * and sends it. The reply is handled under MAC_READ by handleMACReadResponse.
     */
    private void readMacAddr() {

        /**
         * To read the MAC address
         */
        int nIndex = 0;

        byte[] byReq = new byte[256];

        int nBufferLen = byReq.length;

        String sValue = "WiMAX";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x64, sValue.length(), sValue.getBytes());

        sValue = "WiMAXRadioModule";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x65, sValue.length(), sValue.getBytes());

        sValue = "0";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4, sValue.length(), sValue.getBytes());

        // The leaf name is sent exactly as written here.
        sValue = "MACAdress";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x6B, sValue.length(), sValue.getBytes());
        

        byte[] byTlvData = new byte[nIndex];

        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
                byReq[2], byReq[3]);

        Log.i(TAG, "strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
                byTlvData[1], byTlvData[2], byTlvData[3]);

        Log.i(TAG, "strTlv = " + strTlv);

        Log.i(TAG, "in MACAddr OdbReadReq is callled");

        // As with the other reads, success only means waiting for the WIMAX_RESPONSE broadcast.
        int nRet = mWimaxManager.OdbReadReq(byTlvData);

        Log.i(TAG, "nRet = " + nRet);

        if (nRet == 1) {
            Log.i(TAG, "in MACAddr OdbReadReq is success waiting for intent");

        } else {

            Log.e(TAG, "MACAddr OdbReadReq failed");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only binds views and obtains the manager; no request is made here, because reading
        // starts in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eapmethodtype);

        // EAP TYPE Variable

        eapMethodValue = (TextView) findViewById(R.id.eapmethod_value);

        eapUsrId_Title = (TextView) findViewById(R.id.eapusrid_title);

        eapUsrId_Val = (TextView) findViewById(R.id.eapusrid_value);

        eapPswd_Title = (TextView) findViewById(R.id.eappswd_title);

        eapPswd_Val = (TextView) findViewById(R.id.eappswd_value);
        
        eapMac_Title=(TextView) findViewById(R.id.eapMac_title);
        
        eapMac_Val=(TextView) findViewById(R.id.eapMac_value);

        // Every request in this class goes through this instance.
        mWimaxManager = (WimaxManager) getSystemService("WiMax");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i(TAG, "onResume is callled");

        /** Register broadcast reciever */

        mWimaxEapMethodRespFilter = new IntentFilter();
        // Both actions are needed: responses drive the read and write chains, and state changes
        // resume a write held back for a disconnect.
        mWimaxEapMethodRespFilter.addAction("android.net.wimax.WIMAX_RESPONSE");
        mWimaxEapMethodRespFilter.addAction("android.net.wimax.WIMAX_STATE_CHANGE");

        // Registered on the application context, so it has to be unregistered on that same
        // context, as onPause does.
        getApplicationContext().registerReceiver(mWimaxEapMethodReceiver,
                mWimaxEapMethodRespFilter);

        // When WiMAX is off, the method text is cleared, which also hides the identity and
        // password menu items, and no read is made.
        if (CheckWimaxOn() == false) {
            eapMethodValue.setText("");

        } else {

            // To read eap Method

            type = Type.EMT_READ;

            // Every resume starts a fresh read chain, so the screen reflects the stored values
            // after returning to this activity.
            Message msg = mHandler.obtainMessage(MSG_EMT_READ);

            mHandler.sendMessage(msg);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause is callled");
        
        // Clears the MRU working flag on the manager and locally, so a write waiting for a
        // disconnect is dropped rather than issued after the next resume.
        this.mWimaxManager.setMruWorking(false);
        setMruWorkingStatus(false);
        
        getApplicationContext().unregisterReceiver(mWimaxEapMethodReceiver);
    }

    /**
     * Called when the user opens the menu to create the options for the menu
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items are added here; onPrepareOptionsMenu then hides the identity and
        // password items unless the EAPTTLS mapping is showing.
        super.onCreateOptionsMenu(menu);

        // For Eap Type
        menu.add(0, OPTION_MENU_WRITE_EAPTYPE, 0, "Write Eaptype");

        // For User Identification
        menu.add(0, OPTION_MENU_WRITE_USRID, 0, "Write UserId");

        // For Password
        menu.add(0, OPTION_MENU_WRITE_PSWD, 0, "Write Password");

        return true;
    }

    /**
     * This method is called every time the options menu is opened, to possible
     * changes the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Compares the displayed text, not a stored flag, so the identity and password items
        // appear only while the screen shows "EAPTTLS".
        if ((eapMethodValue.getText().toString().trim()).compareTo("EAPTTLS") == 0) {

            menu.findItem(OPTION_MENU_WRITE_USRID).setVisible(true);

            menu.findItem(OPTION_MENU_WRITE_PSWD).setVisible(true);

        } else {
            menu.findItem(OPTION_MENU_WRITE_USRID).setVisible(false);

            menu.findItem(OPTION_MENU_WRITE_PSWD).setVisible(false);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean result = true;
        // Each item only opens its dialog. The write itself starts when that dialog's OK button
        // posts a message.
        switch (item.getItemId()) {
        // For EapType
        case OPTION_MENU_WRITE_EAPTYPE:
            showDialog(DIALOG_WRT_EAPTYPE);
            break;

        // For User Identification
        case OPTION_MENU_WRITE_USRID:
            showDialog(DIALOG_WRT_USRID);
            break;

        // For password
        case OPTION_MENU_WRITE_PSWD:
            showDialog(DIALOG_WRT_PSWD);
            break;
        default:
            result = false;
            break;
        }
        return result;
    }

    /**
     * The activity calls this only the first time each id is shown; later showDialog calls reuse
     * the built dialog. An unknown id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {

        // For Write Eap Type
        case DIALOG_WRT_EAPTYPE:
            dialog = createTypeDlg();
            break;

        // for User Identification
        case DIALOG_WRT_USRID:

            dialog = createUsrIdDlg();
            break;

        // For Password
        case DIALOG_WRT_PSWD:
            dialog = createPswdDlg();
            break;
        }

        return dialog;
    }

    /**
     * All three dialogs inflate the same layout and field id. okBtn and CancelBtn are shared
     * fields, so they point at whichever dialog was built last, while each button keeps the
     * listener set here.
     */
    private Dialog createPswdDlg() {
        final String title = "Add Password";

        final Dialog dialog = new Dialog(EapMethodType.this);
        dialog.setContentView(R.layout.edit_dlg_eaptype);

        dialog.setTitle(title);
        // The field is kept in its own member so the password OK and Cancel listeners read and
        // clear this dialog's text.
        eapPswdEdit = (EditText) dialog.findViewById(R.id.id_eap_type_Text);
        eapPswdEdit.setHint("Please Enter the Password");
        eapPswdEdit.setText("");
        okBtn = (Button) dialog.findViewById(R.id.ok);
        CancelBtn = (Button) dialog.findViewById(R.id.cancel);

        okBtn.setOnClickListener(mPswdListner);
        CancelBtn.setOnClickListener(mPswdCancelListner);

        dialog.setOwnerActivity(EapMethodType.this);

        return dialog;

    }

    private Dialog createUsrIdDlg() {

        final String title = "Add User Identity";

        final Dialog dialog = new Dialog(EapMethodType.this);
        dialog.setContentView(R.layout.edit_dlg_eaptype);

        dialog.setTitle(title);
        eapUsrIdEdit = (EditText) dialog.findViewById(R.id.id_eap_type_Text);
        eapUsrIdEdit.setHint("Please Enter the User Identification ");
        eapUsrIdEdit.setText("");
        okBtn = (Button) dialog.findViewById(R.id.ok);
        CancelBtn = (Button) dialog.findViewById(R.id.cancel);

        okBtn.setOnClickListener(mUsrIdListner);
        CancelBtn.setOnClickListener(mUsrIdCancelListner);

        dialog.setOwnerActivity(EapMethodType.this);

        return dialog;

    }

    /**
     * Same build as the other two dialogs, without a hint. Its field is kept in eapTypeValue for
     * mOkListner and mCancelListner.
     */
    private Dialog createTypeDlg() {
        final String title = "Add Eap Type Value";

        final Dialog dialog = new Dialog(EapMethodType.this);
        dialog.setContentView(R.layout.edit_dlg_eaptype);

        dialog.setTitle(title);
        eapTypeValue = (EditText) dialog.findViewById(R.id.id_eap_type_Text);
        eapTypeValue.setText("");
        okBtn = (Button) dialog.findViewById(R.id.ok);
        CancelBtn = (Button) dialog.findViewById(R.id.cancel);

        okBtn.setOnClickListener(mOkListner);
        CancelBtn.setOnClickListener(mCancelListner);

        dialog.setOwnerActivity(EapMethodType.this);

        return dialog;

    }

    /**
     * The method to Write the Eap Type
     */
    private void writeEapType(String value) {

        /**
         * To write the EapMethod type
         */

        int nIndex = 0;

        // Builds the same path as readEapMethod, but the last element carries the new value under
        // the method type leaf tag.
        byte[] byReq = new byte[256];

        int nBufferLen = byReq.length;

        String sValue = "WiMAXSupp";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4,
                        sValue.length(), sValue.getBytes());

        sValue = "Operator";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5,
                        sValue.length(), sValue.getBytes());

        // CarrierID

        sValue = "Sprint";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        sValue = "SubscriptionParameters";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020D,
                        sValue.length(), sValue.getBytes());

        // ProfileName

        sValue = "PrimarySubscription";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020E,
                        sValue.length(), sValue.getBytes());

        // EapMethod

        sValue = "EAP";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000211,
                        sValue.length(), sValue.getBytes());

        sValue = "0";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        // EapMethodType

        sValue = value;

        // Passes the value's byte count from getBytes(), not its character count, so text that
        // encodes to several bytes per character is not cut short.
        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000212,
                        sValue.getBytes().length, sValue.getBytes());

        byte[] byTlvData = new byte[nIndex];

        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
                byReq[2], byReq[3]);

        Log.i(TAG, "strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
                byTlvData[1], byTlvData[2], byTlvData[3]);

        Log.i(TAG, "strTlv = " + strTlv);

        Log.i(TAG, "in eapmethodtype OdbWriteReq is callled");

        // Flag that an Eap Type write was requested
        writeEapMethodRequest = true;

        // The reply comes as a WIMAX_RESPONSE broadcast handled under EMT_WRT, which clears the
        // MRU working flag and then requests the update.
        int nRet = mWimaxManager.OdbWriteReq(byTlvData);

        Log.i(TAG, "nRet = " + nRet);

        if (nRet == 1) {

            Log.i(TAG, "in Eapmethodtype OdbWriteReq is success waiting for intent");

        } else {

            Log.e(TAG, "Eapmethodtype failed");
        }

    }

    /**
     * The method to Write the user Identification.
     */
    private void writeUsrId(String val) {

        /**
         * To write the user Id
         */
        int nIndex = 0;

        // Same path as readUsrId, with the new identity in place of the leaf name.
        byte[] byReq = new byte[256];

        int nBufferLen = byReq.length;

        String sValue = "WiMAXSupp";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4,
                        sValue.length(), sValue.getBytes());

        sValue = "Operator";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5,
                        sValue.length(), sValue.getBytes());

        // CarrierID

        sValue = "Sprint";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        sValue = "SubscriptionParameters";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020D,
                        sValue.length(), sValue.getBytes());

        // ProfileName

        sValue = "PrimarySubscription";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020E,
                        sValue.length(), sValue.getBytes());

        // EapMethod

        sValue = "EAP";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000211,
                        sValue.length(), sValue.getBytes());

        sValue = "0";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        // UserIdentity

        sValue = val;

        // Byte count, not character count, for the same reason as in writeEapType.
        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000215,
                        sValue.getBytes().length, sValue.getBytes());

        byte[] byTlvData = new byte[nIndex];

        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
                byReq[2], byReq[3]);

        Log.i(TAG, "strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
                byTlvData[1], byTlvData[2], byTlvData[3]);

        Log.i(TAG, "strTlv = " + strTlv);

        Log.i(TAG, "in UsrId OdbWriteReq is callled");

        // The reply is handled under USER_WRT, which goes on to the identity update step on
        // success.
        int nRet = mWimaxManager.OdbWriteReq(byTlvData);

        Log.i(TAG, "nRet = " + nRet);

        if (nRet == 1) {

            Log.i(TAG, "in UsrId OdbWriteReq is success waiting for intent");

        } else {

            Log.e(TAG, "UsrId OdbWriteReq failed");
        }

    }

    /**
     * The method to Write the Password.
     */
    void writePswd(String val) {

        /**
         * To write the Password
         */
        int nIndex = 0;

        // Same path as readPswd, with the new password in place of the leaf name.
        byte[] byReq = new byte[256];

        int nBufferLen = byReq.length;

        String sValue = "WiMAXSupp";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f4,
                        sValue.length(), sValue.getBytes());

        sValue = "Operator";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x01f5,
                        sValue.length(), sValue.getBytes());

        // CarrierID

        sValue = "Sprint";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        sValue = "SubscriptionParameters";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020D,
                        sValue.length(), sValue.getBytes());

        // ProfileName

        sValue = "PrimarySubscription";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x0000020E,
                        sValue.length(), sValue.getBytes());

        // EapMethod

        sValue = "EAP";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000211,
                        sValue.length(), sValue.getBytes());

        sValue = "0";

        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00e4,
                        sValue.length(), sValue.getBytes());

        // Password

        sValue = val;

        // Byte count, not character count, so multi-byte text is sent whole.
        nIndex += mWimaxManager
                .makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 0x00000217,
                        sValue.getBytes().length, sValue.getBytes());

        byte[] byTlvData = new byte[nIndex];

        String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
                byReq[2], byReq[3]);

        Log.i(TAG, "strBuf = " + strBuf);

        System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

        String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
                byTlvData[1], byTlvData[2], byTlvData[3]);

        Log.i(TAG, "strTlv = " + strTlv);

        Log.i(TAG, "in passwd OdbWriteReq is callled");

        // The reply is handled under PASS_WRT, which goes on to the password update step on
        // success.
        int nRet = mWimaxManager.OdbWriteReq(byTlvData);

        Log.i(TAG, "nRet = " + nRet);

        if (nRet == 1) {

            Log.i(TAG, "in passwd OdbWriteReq is success waiting for intent");

        } else {

            Log.e(TAG, "passwd OdbWriteReq failed");
        }

    }

    /**
     * Method to check the modem is in ON or OFF
     */
    private boolean CheckWimaxOn() {

        Log.d(TAG, "CheckWimaxOn");

        boolean retVal = false;

        // Only the manager's enabled state is checked, not the link state; link state is handled
        // by checkWimaxStateAndUpdate.
        if (mWimaxManager.isWimaxEnabled()) {

            Log.d(TAG, "WiMAX modem is ON");

            retVal = true;

        } else {

            // The toast is the only notice the user gets; the caller decides what to skip when
            // this returns false.
            Toast.makeText(this,
                    "WiMAX modem is OFF , Please turn on WiMAX in Settings!",
                    Toast.LENGTH_LONG).show();

            Log.d(TAG, "WiMAX modem is OFF");

        }

        return retVal;

    }
    
    
    /**
     * Resumes a held-back write once the link reports DISCONNECTED while the local MRU flag is
     * set. Other states, and disconnects this activity did not ask for, are ignored.
     */
    public void handleWimaxStateChange(Intent intent){
     
        // Read as a parcelable extra and compared by identity with the WimaxState constants.
        WimaxState currState=intent.getParcelableExtra("WimaxState");
        
        if (currState == WimaxState.DISCONNECTED){
            Log.i(TAG, "eaptype DisConnected");
            if(getMruWorkingStatus()){
                Log.i(TAG, "in eaptype handleWimaxStateChange calling  checkwimaxsate");
        
                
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
     * Gate for every write. If the link is scanning, ready, obtaining an address, connecting or
     * connected, it marks MRU working and disconnects, leaving the write for the later
     * DISCONNECTED broadcast. In any other state it clears the flag and writes val according to
     * type. Example: a password OK while CONNECTED disconnects first; the broadcast calls this
     * again, the state is no longer listed, and writePswd(val) runs.
     */
    private void checkWimaxStateAndUpdate(){
        

        WimaxState curState=mWimaxManager.getWimaxState();
        
            if(curState == WimaxState.SCANNING || 
                    curState == WimaxState.READY ||
                    curState == WimaxState.OBTAINING_IPADDR ||	
                    curState == WimaxState.CONNECTING ||
                    curState == WimaxState.CONNECTED   ){
                        
                    Log.i(TAG, "in checkWimaxStateAndUpdate state is other then disconnected" );
                    
                    // The flag is set on both the manager and locally before disconnecting, so the
                    // DISCONNECTED broadcast finds it already true.
                    this.mWimaxManager.setMruWorking(true);
                    
                    setMruWorkingStatus(true);
                    
                    // The write is not sent here; it waits for the state broadcast that re-enters
                    // this method.
                    this.mWimaxManager.disconnect();
            }else {
                    Log.i(TAG, "eaptype inside  checkWimaxStateAndUpdate else part");
                    
                    // Cleared before writing, so a later unrelated DISCONNECTED broadcast does not
                    // write again.
                    setMruWorkingStatus(false);
                    
                    // Only the three write steps act here. Any other type, for example after
                    // onResume reset it, makes this switch do nothing.
                    switch(type){
                    
                        case EMT_WRT:
                                Log.i(TAG,"******write writeEapType called  ");
                                
                                writeEapType(val);
                            break;
                        case USER_WRT:
                                Log.i(TAG,"******write user id  called  ");
                                writeUsrId(val);            
                            break;
                        
                        case PASS_WRT:
                                Log.i(TAG,"******write password called  ");
                                writePswd(val);
                            break;
                    
                    }
            }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes the activity handles itself; in that case the
        // activity is not recreated and its fields and request state carry over.
        Log.i(TAG, "eapMethodType onconfig change called");
        
        super.onConfigurationChanged(newConfig);
        
    }
}
