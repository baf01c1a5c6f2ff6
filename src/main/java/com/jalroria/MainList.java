/*
 * Shows a list of six WiMAX settings screens and opens the activity that matches the tapped row.
 * On create it checks whether the modem is on and shows a toast if it is off, but the list is
 * built either way.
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

public class MainList extends ListActivity{
	String []jalroRiaArray=new String[15];
	private WimaxManager mWimaxManager;
	/**
	 * The order of the entries fixes the positions tested in onListItemClick.
	 */
	String []mOptionItems={"NAP-ID","MRU","REALM","ACTIVATED","EAP NODE NAME","EAP METHOD TYPE"};
	String TAG="MAINLIST";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mWimaxManager=(WimaxManager)getSystemService("WiMax");
		setContentView(R.layout.mainlist);
		// The result is discarded; the check only shows the off-state toast.
		CheckWimaxOn();
		setListAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mOptionItems));
		ListView lv=getListView();
		lv.setDividerHeight(2);
		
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
	        	// Shown in onCreate whenever the modem is reported disabled.
	        	Toast.makeText(this, "WiMAX modem is OFF or VI, Please turn on WiMAX in Settings!", Toast.LENGTH_LONG).show();
	        	Log.d(TAG,"WiMAX modem is OFF");
		
		return false;
	}
 }
	@Override
	protected void onListItemClick(ListView l,View v,int position,long id)
	{
		
		// The position is the row's index in mOptionItems, so at most one of these separate tests
		// can match.
		if(position==0)
		{
			Intent jalroriaIntent = new Intent();
			jalroriaIntent.setClass(this,JALRORIAActivity.class);
			startActivity(jalroriaIntent);
		}
		 if(position==1)
		{
			Intent rmIntent = new Intent();
			rmIntent.setClass(this,MruActivity.class);
			startActivity(rmIntent);
		}
		 if(position==2)
		{
			Intent rmIntent = new Intent();
			rmIntent.setClass(this,RealmActivity.class);
			startActivity(rmIntent);
		}
		 if(position==3)
		{
			Intent rmIntent = new Intent();
			rmIntent.setClass(this,Activated.class);
			startActivity(rmIntent);
					
		}
		 if(position==4)
			{
				Intent rmIntent = new Intent();
				rmIntent.setClass(this,EapNodeName.class);
				startActivity(rmIntent);
						
			}
		  if(position==5)
		  {
			  Intent rmIntent = new Intent();
			  rmIntent.setClass(this,EapMethodType.class);
			  startActivity(rmIntent);
					
		  }
	}
}
