/*
 * Lets the user pick a group of three channels and returns it to the calling activity. onCreate
 * builds a fixed table of ChannelGroup records and fills the first spinner from a resource array.
 * Picking a frequency there finds the group that contains it, shows the group's bandwidth and FFT
 * size, and loads the group's other two channels into the second spinner. The choice in the second
 * spinner then puts the last remaining channel into the third. Both selection handlers write into
 * the shared mSelected record, which the OK button sends back as a string array before finishing;
 * when launched with the edit request code, the first selection event uses the channel passed in
 * the intent instead.
 */
package com.jalroria;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wimax.WimaxManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WriteMRU extends Activity {

	Spinner cf1;
	ArrayAdapter<CharSequence> cf1Adapter;
	Spinner cf2;
	ArrayAdapter<String> cf2Adapter;
	Spinner cf3;
	ArrayAdapter<String> cf3Adapter;
	TextView mBandWidth;
	TextView mFftSize;
	/**
	 * Holds the channels, bandwidth and FFT size chosen so far; each field stays null until a
	 * selection handler sets it, and addMru sends it back as is.
	 */
	ChannelGroup mSelected = new ChannelGroup(); 
	Button okBtn;
	WimaxManager mWimaxManager;
	String TAG = "WIMAX_CFG";
	/**
	 * Lookup table filled once by addChannelGroup in onCreate; list order matters because
	 * handleItemClickInCh1Spinner stops at the first group containing the picked channel.
	 */
	List<ChannelGroup> mChannelGroup = new ArrayList<ChannelGroup>();
	/**
	 * The two channels of the matched group other than the one picked in cf1, in the same order
	 * they were added to cf2; handleItemClickInCh2Spinner reads it to find which channel is left
	 * for cf3.
	 */
	String [] secondSpinnerArray;
	String thirdSpinnerItem;
	/**
	 * When true, the next cf1 selection callback ignores the spinner's own item and uses the CH1
	 * intent extra, then clears itself so later user picks work normally.
	 */
	boolean restoreEditChannel = false;
	static final private int MRU_EDIT_RESULT = 7;

	String[] channelArray = { "2508500", "2518500", "2528500", "2541500",
			"2551500", "2561500", "2630500", "2640500", "2650500", "2663500",
			"2673500", "2683500", "2525000", "2535000", "2545000", "2647000",
			"2657000", "2667000", "2499000", "2505250", "2510250", "2515250",
			"2521750", "2526750", "2531750", "2538250", "2543250", "2548250",
			"2554750", "2559750", "2564750", "2621000", "2627250", "2632250",
			"2637250", "2643750", "2648750", "2653750", "2660250", "2665250",
			"2670250", "2670250", "2676250", "2681250", "2686750", "2578000",
			"2584000", "2590000", "2596000", "2602000", "2608000", "2575000",
			"2581000", "2587000", "2593000", "2599000", "2605000", "2611000" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_mru);
		
		// Looks up the WiMAX manager by its service name string; CheckWimaxOn queries it on every
		// resume.
		mWimaxManager = (WimaxManager) getSystemService("WiMax");
		
		mBandWidth = (TextView)findViewById(R.id.bwidth);
		mFftSize = (TextView)findViewById(R.id.fft);
		okBtn = (Button)findViewById(R.id.button_ok);
		okBtn.setOnClickListener(mClickListner);
		
		// Must run before the spinners get listeners, since every selection callback searches this
		// table.
		addChannelGroup();
		
		cf1 = (Spinner) findViewById(R.id.cf_1);
		// Application of the Array to the Spinner
		cf1Adapter = ArrayAdapter.createFromResource(this, R.array.channel_array,
				android.R.layout.simple_spinner_item);
		cf1Adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		cf1.setAdapter(cf1Adapter); 
		
		
		cf2 = (Spinner) findViewById(R.id.cf_2);
		// Application of the Array to the Spinner
		cf2Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		cf2Adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		cf2.setAdapter(cf2Adapter);
		// Sized for exactly the two channels a group has besides the picked one.
		secondSpinnerArray = new String [2];
		
		cf3 = (Spinner) findViewById(R.id.cf_3);
		// Application of the Array to the Spinner
		cf3Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		cf3Adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		cf3.setAdapter(cf3Adapter);
		
		cf1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Log.i(TAG, "Write MRU onItemSelected -------1");
				// Restore path: selects the channel passed as CH1 in cf1, then runs the same
				// handler with that value. For example, CH1 = 2541500 becomes the string
				// "2541500", so the spinner moves to that entry and the second group's other
				// channels fill cf2.
				if(restoreEditChannel)
				{
					cf1.setSelection(cf1Adapter.getPosition(Integer.toString(getIntent().getIntExtra("CH1", -1))));
					handleItemClickInCh1Spinner(Integer.toString(getIntent().getIntExtra("CH1", -1)));
					restoreEditChannel = false;
				}
				else
					handleItemClickInCh1Spinner(parent.getItemAtPosition(pos).toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.i(TAG, "Write MRU onNothingSelected -------1");
			}

		});
		cf2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Log.i(TAG, "Write MRU onItemSelected -------2");
					handleItemClickInCh2Spinner(parent.getItemAtPosition(pos).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.i(TAG, "Write MRU onNothingSelected -------2");
			}

		});
		
		// The flag is set after the listeners are attached, so it must be in place before the
		// first cf1 selection callback runs for the restore path to take effect.
		if(getIntent().getIntExtra("RCODE", -1) == MRU_EDIT_RESULT){
			Log.i(TAG," Getting Edit req code");
			restoreEditChannel = true;
		}

	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume -------1");
		super.onResume();
		// The check is called for its side effect: a long toast asking the user to turn WiMAX on
		// when the modem is off.
		if (!CheckWimaxOn()) {
		}

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    Log.i(TAG, "onconfig change called");
	    super.onConfigurationChanged(newConfig);
	}

	View.OnClickListener mClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			addMru();

		}
	};

	/**
	 * One row of the lookup table: three channel frequencies as strings plus the bandwidth, shown
	 * with an MHZ suffix, and the FFT size, shown as is.
	 */
	class ChannelGroup {
		String ch1;
		String ch2;
		String ch3;
		String bwidth;
		String fftSize;
	}

	/**
	 * Scans the table for the first group in which any of the three channels equals the trimmed
	 * item. The matched channel becomes mSelected.ch1, and the other two go into cf2 and
	 * secondSpinnerArray. Example: item "2518500" matches the first group's ch2, so cf2 holds
	 * 2508500 and 2528500, and the third spinner then gets 2528500. If no group matches, nothing
	 * changes.
	 */
	private void handleItemClickInCh1Spinner(String item) {
		int i = 0;
		
		Log.i(TAG, "HANDLEITEMCLICK CALLED -------1");
		while (i < mChannelGroup.size()) {
			ChannelGroup cg           = mChannelGroup.get(i);
			
			Log.i(TAG, "item = "+item.trim());
			Log.i(TAG, "ch1 = "+ cg.ch1);
			Log.i(TAG, "ch2 = "+ cg.ch2);
			Log.i(TAG, "ch3 = "+ cg.ch3);
			
			// compareTo returning 0 means the trimmed strings are equal, so this is an exact text
			// match, not a numeric one.
			if(cg.ch1.trim().compareTo(item.trim())==0) {
				mSelected.ch1 = cg.ch1.trim();
				mSelected.bwidth = cg.bwidth;
				mSelected.fftSize = cg.fftSize;
				secondSpinnerArray[0] = cg.ch2;
				secondSpinnerArray[1] = cg.ch3;
				mBandWidth.setText("BANDWIDTH :  " + cg.bwidth + "MHZ");
				mFftSize.setText("FFT SIZE :  " + cg.fftSize);
				cf2Adapter.clear();
				cf2Adapter.add(cg.ch2);
				cf2Adapter.add(cg.ch3);
				
				mSelected.ch2 = cg.ch2.trim();
				// Fills cf3 right away instead of waiting for the cf2 listener. The later cf2
				// callback from setSelection runs the same handler again with the same item, so
				// the result is unchanged.
				handleItemClickInCh2Spinner(cg.ch2.trim());
				cf2Adapter.notifyDataSetChanged();
				cf2.setSelection(cf2Adapter.getPosition(cg.ch2.trim()));
				
				break;
			} else if(cg.ch2.trim().compareTo(item.trim())==0) {
				mSelected.ch1 = cg.ch2.trim();
				mSelected.bwidth = cg.bwidth;
				mSelected.fftSize = cg.fftSize;
				secondSpinnerArray[0] = cg.ch1;
				secondSpinnerArray[1] = cg.ch3;
				mBandWidth.setText("BANDWIDTH :  " + cg.bwidth + "MHZ");
				mFftSize.setText("FFT SIZE :  " + cg.fftSize);
				cf2Adapter.clear();
				cf2Adapter.add(cg.ch1);
				cf2Adapter.add(cg.ch3);
				cf2Adapter.notifyDataSetChanged();
				mSelected.ch2 = cg.ch1.trim();
				cf2.setSelection(cf2Adapter.getPosition(cg.ch1.trim()));
				handleItemClickInCh2Spinner(cg.ch1.trim());
				break;
			} else if(cg.ch3.trim().compareTo(item.trim())==0) {
				mSelected.ch1 = cg.ch3.trim();
				mSelected.bwidth = cg.bwidth;
				mSelected.fftSize = cg.fftSize;
				secondSpinnerArray[0] = cg.ch1;
				secondSpinnerArray[1] = cg.ch2;
				mBandWidth.setText("BANDWIDTH :  " + cg.bwidth + "MHZ");
				mFftSize.setText("FFT SIZE :  " + cg.fftSize);
				cf2Adapter.clear();
				cf2Adapter.add(cg.ch1);
				cf2Adapter.add(cg.ch2);
				cf2Adapter.notifyDataSetChanged();
				mSelected.ch2 = cg.ch1.trim();
				cf2.setSelection(cf2Adapter.getPosition(cg.ch1.trim()));
				handleItemClickInCh2Spinner(cg.ch1.trim());
				break;
			}  
			i++;
		}
	}


	/**
	 * Works out the third channel as the entry of secondSpinnerArray that was not picked. Only
	 * index 0 is compared; any other item is treated as index 1. For single-channel groups both
	 * entries are "0000000", so either branch gives the same ch2 and ch3.
	 */
	private void handleItemClickInCh2Spinner(String item) {

		Log.i(TAG, "----------HANDLEITEMCLICK CALLED 2 -------------");
		if (secondSpinnerArray[0].trim().compareTo(item.trim())==0) {
			thirdSpinnerItem = secondSpinnerArray[1];	
			mSelected.ch2 = secondSpinnerArray[0];
			cf3Adapter.clear();
			mSelected.ch3 = thirdSpinnerItem;
			cf3Adapter.add(thirdSpinnerItem);
		} else {
			thirdSpinnerItem = secondSpinnerArray[0];	
			mSelected.ch2 = secondSpinnerArray[1];
			cf3Adapter.clear();
			mSelected.ch3 = thirdSpinnerItem;
			cf3Adapter.add(thirdSpinnerItem);
		}
		cf3Adapter.notifyDataSetChanged();
		
	}

	/**
	 * The array order ch1, ch2, ch3, bandwidth, FFT size is what the caller receives under
	 * MRU_ADD_STRING. If no channel was matched, the unset fields go out as null.
	 */
	private void addMru() {
		String[] sendresult = { mSelected.ch1, mSelected.ch2, mSelected.ch3,
				mSelected.bwidth, mSelected.fftSize };
		
		Log.i(TAG,"<--------"+ sendresult[0] + " " + sendresult[1] + "  "
				+ sendresult[2] + "  " + sendresult[3] + "  "
				+ sendresult[4]);
		
		Intent resIntent = new Intent();
		resIntent.putExtra("MRU_ADD_STRING", sendresult);
		setResult(Activity.RESULT_OK, resIntent); // OK return sendresult with
													// return intent
		finish();

	}

	/* Check whether wimax is turned on */
	private boolean CheckWimaxOn() {
		Log.d(TAG, "CheckWimaxOn");
		boolean result;

		// When the modem is off, the user is told so with a long toast, and false is returned.
		if (mWimaxManager.isWimaxEnabled() == true) {
			Log.d(TAG, "WiMAX modem is ON");
			result = true;
		} else {
			// Info to user
			Toast.makeText(this,
					"WiMAX modem is OFF , Please turn on WiMAX in Settings!",
					Toast.LENGTH_LONG).show();
			Log.d(TAG, "WiMAX modem is OFF");
			result = false;
		}
		return result;

	}

	/**
	 * Builds the lookup table in a fixed order. The first six groups share one bandwidth and FFT
	 * pair, and most of the next ten groups share the other.
	 */
	private void addChannelGroup() {

		ChannelGroup cg = new ChannelGroup();
		cg.ch1 = "2508500";
		cg.ch2 = "2518500";
		cg.ch3 = "2528500";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2541500";
		cg.ch2 = "2551500";
		cg.ch3 = "2561500";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2630500";
		cg.ch2 = "2640500";
		cg.ch3 = "2650500";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2663500";
		cg.ch2 = "2673500";
		cg.ch3 = "2683500";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2525000";
		cg.ch2 = "2535000";
		cg.ch3 = "2545000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2647000";
		cg.ch2 = "2657000";
		cg.ch3 = "2667000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		// A group whose second and third channels are "0000000" stands for a single usable
		// channel. Picking it fills both cf2 and cf3 with "0000000".
		cg = new ChannelGroup();
		cg.ch1 = "2499000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2505250";
		cg.ch2 = "2510250";
		cg.ch3 = "2515250";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2521750";
		cg.ch2 = "2526750";
		cg.ch3 = "2531750";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2538250";
		cg.ch2 = "2543250";
		cg.ch3 = "2548250";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2554750";
		cg.ch2 = "2559750";
		cg.ch3 = "2564750";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2621000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2627250";
		cg.ch2 = "2632250";
		cg.ch3 = "2637250";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2643750";
		cg.ch2 = "2648750";
		cg.ch3 = "2653750";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2660250";
		cg.ch2 = "2665250";
		cg.ch3 = "2670250";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2676750";
		cg.ch2 = "2681750";
		cg.ch3 = "2686750";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		// The groups from here to the end all carry a single channel, with bandwidth and FFT size
		// set per entry.
		cg = new ChannelGroup();
		cg.ch1 = "2578000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2584000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2590000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2596000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2602000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2608000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2575000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2581000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2587000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "6";
		cg.fftSize = "3";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2593000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2599000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2605000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

		cg = new ChannelGroup();
		cg.ch1 = "2611000";
		cg.ch2 = "0000000";
		cg.ch3 = "0000000";
		cg.bwidth = "3";
		cg.fftSize = "2";
		mChannelGroup.add(cg);

	}

}
