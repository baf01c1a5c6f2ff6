/*
 * Displays the current WiMAX work mode and lets the user set a new one through a dialog. onResume
 * reads the mode from the manager into the text view, and the set button opens the entry dialog.
 * That dialog's OK handler accepts only the strings "0" to "3", writes the value, reports success
 * or failure with a toast and then rereads the mode. Any other input clears the field and shows a
 * warning whose OK button calls showDialog for the entry dialog again. The entry dialog is built
 * in createWmDlg, which also wires up the field and buttons that the listeners use.
 */
package com.jalroria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.wimax.WimaxManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class WorkMode extends Activity 
{

	String TAG = "WIMAX_CFG";
	Button CancelBtn,okBtn,setWorkModeBtn;
	WimaxManager mWimaxManager;
	TextView workModeText;
	EditText wmEditText;
	/**
	 * Holds -1 until onResume first reads the mode from the manager.
	 */
	int workModeState = -1;
	private static final int DIALOG_ADD_WM = 0;
	private static final int DIALOG_WRNG_WM = 1;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workmode);

		workModeText = (TextView)findViewById(R.id.workmode_value);
		setWorkModeBtn = (Button)findViewById(R.id.workmode_set_btn);
		setWorkModeBtn.setOnClickListener(mWorkModeListner);
		mWimaxManager = (WimaxManager) getSystemService("WiMax");    
    }
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so the screen shows the manager's value whenever it comes back
        // to the foreground.
        workModeState = mWimaxManager.getWorkModeState();
        workModeText.setText(Integer.toString(workModeState));
      
    }
    protected void onPause() {
        super.onPause();


    }
	View.OnClickListener mWorkModeListner = new View.OnClickListener(){
	    public void onClick(View v) {   
	    	showDialog(DIALOG_ADD_WM);
	    }
	};
	
	View.OnClickListener mOkListner = new View.OnClickListener(){
	    public void onClick(View v) {
	   
	    	Log.i(TAG, "OK Pressed");	    	
	    	// wmEditText is only assigned in createWmDlg; that assignment always happens before
	    	// this runs, because this listener is attached only to that dialog's OK button.
	    	Integer wm_val = 0;
	    	String wmVal = wmEditText.getText().toString().trim();
	     	// Exact string comparison after trimming, so "3" passes while "03", "4" or "1.0" lead
	     	// to the warning dialog; it also means Integer.valueOf below always gets a parsable
	     	// value.
	     	if((wmVal.compareTo("0")==0)||(wmVal.compareTo("1")==0)||(wmVal.compareTo("2")==0)||(wmVal.compareTo("3")==0))
	    	{
	    		wm_val = Integer.valueOf(wmVal);
	    		// The dialog is dismissed whether or not the set succeeds; only the toast text
	    		// differs.
	    		boolean retVal = mWimaxManager.setWorkModeState(wm_val);
	    		if(retVal) {
	    			dismissDialog(DIALOG_ADD_WM);
	    			Toast.makeText(getApplicationContext(), "Work Mode Set success",Toast.LENGTH_SHORT).show();
				} else {
					dismissDialog(DIALOG_ADD_WM);
					Toast.makeText(getApplicationContext(), "Work Mode Set failed",Toast.LENGTH_SHORT).show();
				}
	    		wmEditText.setText("");
	    		// Reads the mode back from the manager instead of showing the typed value, so the
	    		// display reflects what the manager reports after the attempt.
	    		workModeState = mWimaxManager.getWorkModeState();
	    		workModeText.setText(Integer.toString(workModeState));	    		
	    	}
	    	else
	    	{
	    		wmEditText.setText("");
	    		// The entry dialog is not dismissed here; the warning's OK button calls showDialog
	    		// for it again.
	    		showDialog(DIALOG_WRNG_WM);
	    	}
	    	
	    }
	};

	View.OnClickListener mCancelListner = new View.OnClickListener(){
	    public void onClick(View v) {   	    	
	    		Log.i(TAG, "cancel Pressed");
	    		dismissDialog(DIALOG_ADD_WM);   		
	    }
	};
	/**
	 * Called by the activity only the first time each id is shown; later showDialog calls reuse
	 * the same Dialog, so createWmDlg and its listener wiring run once per dialog instance.
	 */
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch(id) {
        case DIALOG_ADD_WM:
        	dialog = createWmDlg();
            break;
        case DIALOG_WRNG_WM:
        	dialog = new AlertDialog.Builder(WorkMode.this).setTitle("Wrong value entered!!!").setIcon(android.R.drawable.ic_dialog_alert).setMessage("Please enter the value from 0-3").
            setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	showDialog(DIALOG_ADD_WM);
                }
            }).create();
            break;
        
        }
        return dialog;
    }  
	
	Dialog createWmDlg()
	{
		Dialog addDialog = new Dialog(this);
		addDialog.setContentView(R.layout.edit_dlg_wm);
		addDialog.setTitle("Add Activation value");
		wmEditText = ((EditText)addDialog.findViewById(R.id.id_wm_Text));
		// Because the dialog is reused, later clearing happens in the OK handler; Cancel dismisses
		// without clearing, so any typed text is still there when the dialog reopens.
		wmEditText.setText("");
		okBtn = (Button) addDialog.findViewById(R.id.ok);
	    CancelBtn = (Button) addDialog.findViewById(R.id.cancel);
	    okBtn.setOnClickListener(mOkListner);
	    CancelBtn.setOnClickListener(mCancelListner);	
	    
		addDialog.setOwnerActivity(WorkMode.this);
		return addDialog;
	}

}
