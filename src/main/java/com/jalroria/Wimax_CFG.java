/*
 * Shows a list of eight WiMAX configuration options and opens a separate screen for the row the
 * user taps. On creation it gets the WiMAX manager from the "WiMax" system service and checks the
 * modem state, showing a long toast if it is off. It then binds the option labels to the list. Tap
 * handling maps each row position to a screen class, so the order of the label array and the order
 * of the position checks must stay in step.
 */
package com.jalroria;

import android.app.ListActivity;
import android.content.Intent;
import android.net.wimax.WimaxManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class Wimax_CFG extends ListActivity 
{

	private WimaxManager mWimaxManager;
	String jalroRiaArray[] = new String[15]; 
	/**
	 * Each label's index is the row position that onListItemClick compares against, so reordering
	 * labels here requires reordering the position checks too.
	 */
	String[] mOptionItems = {"NAP-ID","MRU","REALM","ACTIVATED","EAP NODE NAME","EAP METHOD TYPE","WORK MODE","EXTENSIONS"};
	String TAG = "MAINLIST";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Must be assigned before CheckWimaxOn runs, since that method calls the manager directly.
        mWimaxManager = (WimaxManager) getSystemService("WiMax");
        setContentView(R.layout.mainlist);
        
        // The returned state is ignored, so the list is still built when the modem is off and the
        // toast acts only as a warning.
        CheckWimaxOn();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, mOptionItems);
        
        // Assign adapter to ListView
        setListAdapter(adapter);
        getListView().setDividerHeight(2);
        
    }
    @Override
    protected void onResume() 
    {
        super.onResume();
        
   
    }
    protected void onPause() 
    {
        super.onPause();
    }
    /**
     * Returns true only when the manager reports WiMAX enabled; otherwise shows the toast and
     * returns false.
     */
    private boolean CheckWimaxOn()
    {
    	boolean mWiMaxState = true;
    	Log.d(TAG, "CheckWimaxOn");
    	if(mWimaxManager.isWimaxEnabled())
    	{
    		Log.d(TAG, "WiMAX modem is ON");
    		mWiMaxState = true;
    		
    	}
    	else
    	{
    		Toast.makeText(this, "WiMAX modem is OFF, Please turn on WiMAX in Settings!", Toast.LENGTH_LONG).show();
    		Log.d(TAG, "WiMAX modem is OFF");
    		mWiMaxState = false;
    	}
    	return mWiMaxState;
    }
    /**
     * Rows 0 to 7 each start their screen with an explicit intent; for example, tapping the third
     * row (position 2, "REALM") opens RealmActivity. Any other position starts nothing.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) 
    { 
    		if(position == 0)
    		{
    			Intent jalroriaIntent=new Intent();
			    jalroriaIntent.setClass(this,JALRORIAActivity.class);
			    startActivity(jalroriaIntent);            	
			}
    		if(position == 1)
    		{
    			Intent mruIntent=new Intent();
    			mruIntent.setClass(this,MruActivity.class);
    			startActivity(mruIntent);            	
    		}
    		
    		if(position == 2)
    		{
    			Intent rmIntent=new Intent();
    			rmIntent.setClass(this,RealmActivity.class);
    			startActivity(rmIntent);            	
    		}
    		
    		if(position == 3)
    		{	
    			Intent actIntent=new Intent();
    			actIntent.setClass(this,Activated.class);
    			startActivity(actIntent);            	
    		}
    		
    		if(position == 4)
    		{	
    			Intent eapNameIntent=new Intent();
    			eapNameIntent.setClass(this,EapNodeName.class);
    			startActivity(eapNameIntent);            	
    		}
    		
    		if(position == 5)
    		{	
    			Intent eapTypeIntent=new Intent();
    			eapTypeIntent.setClass(this,EapMethodType.class);
    			startActivity(eapTypeIntent);            	
    		}
      		if(position == 6)
    		{	
    			Intent workIntent=new Intent();
    			workIntent.setClass(this,WorkMode.class);
    			startActivity(workIntent);            	
    		}
      		if(position == 7)
    		{	
    			Intent extIntent=new Intent();
    			extIntent.setClass(this,Extensions.class);
    			startActivity(extIntent);            	
    		}

    }
}
