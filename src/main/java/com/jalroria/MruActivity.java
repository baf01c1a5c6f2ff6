/*
 * Shows and edits the WiMAX MRU list as channels, where every three consecutive MruList items
 * share one bandwidth and FFT size and give a channel's three centre frequencies. onResume
 * registers a receiver and asks WimaxManager for the list. Responses reach mHandler after a 600 ms
 * delay. READ_MRU rebuilds mChannels from the flat list and copies it into mListChannels, which
 * dataAdapter displays. Add, edit, delete and reset change mWimaxMruList and then call
 * checkWimaxStateAndUpdate, which either sends the list at once or first disconnects and sends it
 * when the DISCONNECTED state change arrives; an UPDATE_MRU response with subType 17 starts a
 * fresh read.
 */
package com.jalroria;

import android.app.Activity;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wimax.MruList;
import android.net.wimax.WimaxManager;
import android.net.wimax.WimaxState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MruActivity extends ListActivity {

    /**
     * Request codes for startActivityForResult with WriteMRU; onActivityResult tells add from edit
     * by these.
     */
    private static final int MRU_ADD_RESULT = 1;
    private static final int MRU_EDIT_RESULT = 7;
    /**
     * Item ids shared by the options menu and the row context menu; the two menus use different
     * ids, so one switch per menu can dispatch.
     */
    private static final int OPTION_MENU_DELETE_MRU = 0;
    private static final int OPTION_MENU_EDIT_MRU = 6;
    private static final int OPTION_MENU_ADD_MRU = 4;
    private static final int OPTION_MENU_RESET_MRU = 5;
    /**
     * Message.what values for mHandler; SHOW_STATUS_MSG is accepted but does nothing.
     */
    private static final int READ_MRU = 2;
    private static final int UPDATE_MRU = 3;
    private static final int SHOW_STATUS_MSG = 8;
    /**
     * Set after WriteMRU returns, because an update is already being sent; the following onResume
     * then skips one getMruList call and clears the flag.
     */
    boolean mGetMruUpdate = false;
    /**
     * Static, so every instance and the static adapter share it; entry n is built from
     * mWimaxMruList items 3n, 3n+1 and 3n+2.
     */
    static List<ChannelClass> mChannels = new ArrayList<ChannelClass>();
    /**
     * Copy of mChannels that the adapter reads; it is refreshed only on READ_MRU or cleared when
     * WiMAX is off, so edits show only after the device's list is read back.
     */
    static List<ChannelClass> mListChannels = new ArrayList<ChannelClass>();
    /**
     * Flat list in device order, three items per channel; add, edit and delete index into it as
     * channel position times three.
     */
    List<MruList> mWimaxMruList = new ArrayList<MruList>();
    WimaxManager mWimaxManager;
    ListAdapter mruAdapter;
    /**
     * List position chosen for editing, kept until onActivityResult, which uses it to find the
     * channel and its items.
     */
    Integer editableItem;
    int listItemPos;
    String TAG = "WIMAX_CFG";
    IntentFilter mWimaxMruRespFilter;
    Context mContext;
    /**
     * True only while checkWimaxStateAndUpdate has asked for a disconnect and the update is still
     * waiting for the DISCONNECTED state change.
     */
    boolean mruUpdtState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mru);
        // The WimaxManager is fetched once here; onResume, onPause and every update path call it
        // without a null check.
        mWimaxManager = (WimaxManager) getSystemService("WiMax");

    }

    @Override
    protected void onResume() {
        super.onResume();
        mWimaxMruRespFilter = new IntentFilter();
        mWimaxMruRespFilter.addAction("android.net.wimax.WIMAX_RESPONSE");
        mWimaxMruRespFilter.addAction("android.net.wimax.WIMAX_STATE_CHANGE");

        // Registered on the application context and unregistered in onPause, so the receiver is
        // active only while this activity is resumed.
        getApplicationContext().registerReceiver(mWimaxMruReceiver, mWimaxMruRespFilter);

        // A new adapter is built on every resume; its data lives in the static mListChannels, so
        // earlier rows stay visible until a read or a clear replaces them.
        mruAdapter = new dataAdapter(this);
        setListAdapter(mruAdapter);

        getListView().setOnCreateContextMenuListener(this);
        getListView().setDividerHeight(2);

        // With the modem off, the list is emptied and no request is made; CheckWimaxOn also shows
        // a toast.
        if (CheckWimaxOn() != true) {
            mListChannels.clear();
            ((BaseAdapter) mruAdapter).notifyDataSetChanged();
        }
        else
        {
            if(mGetMruUpdate == false) {
                Log.i(TAG, "onresume getmrulist called :) ");
                mWimaxManager.getMruList();
            }
            else {
                Log.i(TAG, "!!!!!!mGetMruUpdate not callled!!!!!!!!! ");
                mGetMruUpdate = false;
            }
        }
    }

    @Override
    protected void onPause() {
        // Clears both working flags, so a disconnect-then-update still pending when the activity
        // leaves is not completed by a later state change.
        Log.i(TAG, "onPause ");
        super.onPause();
        mWimaxManager.setMruWorking(false);
        setMruUpdateStatus(false);
        getApplicationContext().unregisterReceiver(mWimaxMruReceiver);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, OPTION_MENU_ADD_MRU, Menu.NONE, "Add Mru");
        menu.add(0, OPTION_MENU_RESET_MRU, Menu.NONE, "Reset Mru");
        return true;
    }

    /**
     * Add opens WriteMRU. Reset clears the local lists and then sends the now empty list, size 0,
     * through the same update path.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean result = false;

        switch (item.getItemId()) {
            case (OPTION_MENU_ADD_MRU): {
                write();
                result = true;
                break;
            }
            case (OPTION_MENU_RESET_MRU): {
                mWimaxMruList.clear();
                mChannels.clear();
                checkWimaxStateAndUpdate();
            }
        }

        return result;
    }

    /**
     * Runs the receiver's delayed messages on the thread that created it. READ_MRU copies
     * mChannels into mListChannels only after handleMruReadResp has rebuilt mChannels.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case (SHOW_STATUS_MSG): {
                    break;
                }
                case (UPDATE_MRU): {
                    Intent intent = (Intent) msg.obj;
                    Log.i(TAG, "handleMessage UPDATE_MRU");
                    handleMruUpdate(intent);
                    break;
                }
                case (READ_MRU): {
                    Intent intent = (Intent) msg.obj;
                    Log.i(TAG, "handleMessage READ_MRU");
                    handleMruReadResp(intent);
                    mListChannels.clear();
                    for (int i = 0; i < mChannels.size(); i++) {
                        mListChannels.add(mChannels.get(i));
                    }
                    ((BaseAdapter) mruAdapter).notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    /**
     * Both working flags are cleared first, whatever the result. For subType 17 the lists are
     * emptied and re-read from the device, which later brings a READ_MRU. For 18 the ErrorValue is
     * only logged, and other values are ignored.
     */
    private void handleMruUpdate(Intent intent) {
        int resultCode = intent.getIntExtra("subType", -1);
        int errorCode  = intent.getIntExtra("ErrorValue", -1);
        mWimaxManager.setMruWorking(false);
        setMruUpdateStatus(false);

        if (resultCode == 17)
        {
            Log.i(TAG, "******************handleMruUpdate update success *************** ");
            mWimaxMruList.clear();
            mChannels.clear();
            mWimaxManager.getMruList();
        }
        else if (resultCode == 18)
        {
            Log.i(TAG, "handleMruUpdate NAK FAIL  !!!!!!!!!!!!!!!!!!!!! ");
            if (errorCode == 1)
            {
                Log.i(TAG, "Error code 1 ");
            }
            else if (errorCode == 2)
            {
                Log.i(TAG, "Error code 2");
            }
            else if (errorCode == 3)
            {
                Log.i(TAG, "Error code 3");
            }
        }
    }

    /**
     * The int extra "MruList" is used only as a check that is greater than zero; the items
     * themselves come from getMruListRsp. Zero, a missing extra (read as -1) or a negative value
     * clears both lists.
     */
    void handleMruReadResp(Intent intent) {
        ChannelClass tempchannel;
        int size = intent.getIntExtra("MruList", -1);
        if (size > 0) {
            Log.i(TAG, "--------------handleMruReadResp size > 0 --------------- " + size);
            mWimaxMruList.clear();
            mChannels.clear();
            // Only get the updated MRU list via API
            mWimaxMruList = mWimaxManager.getMruListRsp();
            int len = mWimaxMruList.size();
            int i, k;

            for (k = 0; k < len; k++) {
                Log.i(TAG, " ^^^^^ after reading ^^^^^CF1 = " + Integer.toString(mWimaxMruList.get(k).getCenterfrequency()) +
                        "   BW =" + Byte.toString(mWimaxMruList.get(k).getBW()) + "    FFT" + Byte.toString(mWimaxMruList.get(k).getFFTSize()));
            }


            // Each channel entry is made of three consecutive MRU items
            for (i = 0; i < len; i++) {
                Log.i(TAG, " i ---------->" + i);
                // Each pass uses three items: the body advances i twice and the loop header once.
                // With len 6, the passes start at 0 and 3 and make two channels, whose bandwidth
                // and FFT size come from the first item of each triple.
                tempchannel = new ChannelClass();
                tempchannel.bandwidth = mWimaxMruList.get(i).getBW();
                tempchannel.fftSize = mWimaxMruList.get(i).getFFTSize();
                tempchannel.centerf1 = mWimaxMruList.get(i).getCenterfrequency();
                i++;
                Log.i(TAG, " i ---------->" + i);
                tempchannel.centerf2 = mWimaxMruList.get(i).getCenterfrequency();
                i++;
                Log.i(TAG, " i ---------->" + i);
                tempchannel.centerf3 = mWimaxMruList.get(i).getCenterfrequency();

                mChannels.add(tempchannel);
                Log.i(TAG, "TFT = " + tempchannel.fftSize + "   BW =   " + Byte.toString(tempchannel.bandwidth));
                Log.i(TAG, "CF1 = " + Integer.toString(tempchannel.centerf1) + "   CF2 =" + Integer.toString(tempchannel.centerf2) + "    CF3" + Integer.toString(tempchannel.centerf3));
            }
        } else {
            mWimaxMruList.clear();
            mChannels.clear();
            Log.i(TAG, "**********handleMruReadResp size is zero *******");
        }

         }

    /**
     * Runs on the main thread. List and update responses, both WIMAX_RESPONSE, are told apart by
     * the extra key they carry: "MruList" is checked first, then "subType". Each is posted to
     * mHandler after 600 ms. State changes are handled at once.
     */
    private BroadcastReceiver mWimaxMruReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "mWimaxMruReceiver OnReceive is callled");
            Message msg;

            // The receiving context is stored here; nothing else in this class reads it.
            mContext = context;
            if (intent.getAction().equals("android.net.wimax.WIMAX_RESPONSE") && intent.getExtras().containsKey("MruList")) {
                Log.i(TAG, "WIMAX_MRU_LIST_ACTION ");
                msg = mHandler.obtainMessage(READ_MRU);
                msg.obj = intent;
                mHandler.sendMessageDelayed(msg, 600);
            } 
            else if (intent.getAction().equals("android.net.wimax.WIMAX_RESPONSE") && intent.getExtras().containsKey("subType")) {
                Log.i(TAG, "WIMAX_MRU_UPDATE_ACTION ");
                msg = mHandler.obtainMessage(UPDATE_MRU);
                msg.obj = intent;
                mHandler.sendMessageDelayed(msg, 600);
            }
            else if (intent.getAction().equals("android.net.wimax.WIMAX_STATE_CHANGE")) {
                handleWimaxStateChange(intent);
            }

        }
    };


    /**
     * Called for long presses on list rows, because onResume installs this activity as the list's
     * context menu listener.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("MRU Actions");
        menu.add(0, OPTION_MENU_DELETE_MRU, 0, "Delete Mru");
        menu.add(0, OPTION_MENU_EDIT_MRU, 0, "Edit Mru");
    }

    /**
     * info.position is the row tapped. Because getItem returns the position itself, the Integer
     * read back is the index into mChannels.
     */
    public boolean onContextItemSelected(MenuItem item) {
        super.onContextItemSelected(item);

        boolean result = false;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        listItemPos = info.position;
        Integer removableItem;
        int rem;
        int editPos;
        switch (item.getItemId()) {
            case (OPTION_MENU_EDIT_MRU): {
                editableItem = (Integer) getListView().getAdapter().getItem(info.position);
                editPos = editableItem;
                Log.i(TAG, "OPTION_MENU_EDIT_MRU pos for edit = " + editPos);

                ChannelClass chObj = mChannels.get(editPos);
                Log.i(TAG, "cf1 = " + chObj.centerf1 + "   cf2" + chObj.centerf2 + " cf3 = " + chObj.centerf3);
                Log.i(TAG, "BW = " + chObj.bandwidth + "   FFT" + chObj.fftSize);

                Intent intent = new Intent();
                intent.setClass(this, com.jalroria.WriteMRU.class);
                // WriteMRU receives the request code and the channel's current values as extras,
                // so it can fill its fields before editing.
                intent.putExtra("RCODE", MRU_EDIT_RESULT); //setting result code for edit row

                intent.putExtra("CH1", chObj.centerf1);
                intent.putExtra("CH2", chObj.centerf2);
                intent.putExtra("CH3", chObj.centerf3);
                intent.putExtra("BW", chObj.bandwidth);
                intent.putExtra("FFT", chObj.fftSize);
                startActivityForResult(intent, MRU_EDIT_RESULT);
                break;
            }
            case (OPTION_MENU_DELETE_MRU): {
                removableItem = (Integer) getListView().getAdapter().getItem(info.position);
                rem = removableItem;
                Log.i(TAG, "OPTION_MENU_DELETE_MRU pos for delete = " + rem);

                ChannelClass chObj = mChannels.get(rem);
                Log.i(TAG, "cf1 = " + chObj.centerf1 + "   cf2" + chObj.centerf2 + " cf3 = " + chObj.centerf3);
                Log.i(TAG, "BW = " + chObj.bandwidth + "   FFT" + chObj.fftSize);
                // One removal per centre frequency deletes the channel's three items, each matched
                // with the channel's shared bandwidth and FFT size from the channel's first item on.
                searchAndDeleteMru(chObj.centerf1, chObj.bandwidth, chObj.fftSize, rem * 3);
                // The same start index works for all three calls because each removal shifts later
                // items left. For rem 1 the items sit at 3, 4 and 5; after index 3 is removed, the
                // next item is at 3.
                searchAndDeleteMru(chObj.centerf2, chObj.bandwidth, chObj.fftSize, rem * 3);
                searchAndDeleteMru(chObj.centerf3, chObj.bandwidth, chObj.fftSize, rem * 3);

                // Sends the shortened list; the display changes only after the device confirms and
                // the list is read again.
                checkWimaxStateAndUpdate();
                break;
            }
        }

        return result;
    }

    /**
     * Removes the first item at or after from whose frequency, bandwidth and FFT size all match.
     * The array is a snapshot taken before the removal, and the loop stops right after removing,
     * so its indices still match the list's. If from is past the end or nothing matches, nothing
     * is removed.
     */
    void searchAndDeleteMru(int centerFreq, byte bandWidth, byte fftSize, int from) {
        int i;
        Object[] objArray = mWimaxMruList.toArray();
        Log.i(TAG, "arraylength= " + objArray.length + "MRU LIST SIZE = " + mWimaxMruList.size());
        for (i = from; i < objArray.length; i++) {
            Log.i(TAG, "cf=" + ((MruList) objArray[i]).getCenterfrequency() + "bw=" + ((MruList) objArray[i]).getBW() + "fftsize=" + ((MruList) objArray[i]).getFFTSize());
            if ((((MruList) objArray[i]).getCenterfrequency() == centerFreq) && (((MruList) objArray[i]).getBW() == bandWidth) && (((MruList) objArray[i]).getFFTSize() == fftSize)) {

                MruList mm = mWimaxMruList.remove(i);
                Log.i(TAG, "cf=" + mm.getCenterfrequency() + "bw=" + mm.getBW() + "fftsize=" + mm.getFFTSize());
                break;
            }
        }

    }

    /**
     * The request code MRU_ADD_RESULT routes the returned values to the append branch of
     * onActivityResult.
     */
    void write() {
        Intent intent = new Intent();
        intent.setClass(this, com.jalroria.WriteMRU.class);
        startActivityForResult(intent, MRU_ADD_RESULT);
    }

    /**
     * Runs before the onResume that follows the return from WriteMRU, which is why setting
     * mGetMruUpdate here stops that onResume from issuing its own read. A result other than
     * RESULT_OK changes nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult is called **********************");
        if ((MRU_ADD_RESULT == requestCode) && (resultCode == Activity.RESULT_OK)) {
            String[] returnArray = data.getStringArrayExtra("MRU_ADD_STRING");

            int i;
            Log.i(TAG, "inside if MRU_ADD_RESULT");
            // Appends three items, one per centre frequency in array indices 0 to 2, each with the
            // bandwidth and FFT size from indices 3 and 4. The new channel becomes the last triple
            // of mWimaxMruList.
            for (i = 0; i < 3; i++) {
                MruList returnedMru = new MruList();
                Log.i(TAG, returnArray[i]);
                int chvalue = Integer.valueOf(returnArray[i]).intValue();
                byte bw = Byte.valueOf(returnArray[3]).byteValue();
                byte fft = Byte.valueOf(returnArray[4]).byteValue();
                returnedMru.setValue(chvalue, bw, fft);
                Log.i(TAG, "chvalue = " + Integer.toString(chvalue) + "bw = " + Byte.toString(bw) + " fft" + Byte.toString(fft));
                mWimaxMruList.add(returnedMru);
            }

            for (i = 0; i < mWimaxMruList.size(); i++) {
                Log.i(TAG, "%%%% before update %%%BW = " + Integer.toString(mWimaxMruList.get(i).getCenterfrequency()) +
                        "   CF2 =" + Byte.toString(mWimaxMruList.get(i).getBW()) + "    CF3" + Byte.toString(mWimaxMruList.get(i).getFFTSize()));
            }
            Log.i(TAG, "onActivityResult calling getmruUpdate ");
            mGetMruUpdate = true;

            checkWimaxStateAndUpdate();

        }
        else if((MRU_EDIT_RESULT == requestCode) && (resultCode == Activity.RESULT_OK))
        {

                String[] returnArray = data.getStringArrayExtra("MRU_ADD_STRING");

                // editableItem was set by the context menu's edit action before WriteMRU started;
                // the channel it names gives the old values to match.
                int eItemPos = editableItem;
                Log.i(TAG, "pos for edit = " + eItemPos);

                ChannelClass chObj = mChannels.get(eItemPos);
                Log.i(TAG, " EDITABLE OBJECT IS cf1 = " + chObj.centerf1 + "   cf2" + chObj.centerf2 + " cf3 = " + chObj.centerf3);
                Log.i(TAG, "BW = " + chObj.bandwidth + "   FFT" + chObj.fftSize);



                MruList insertingNode1 = new MruList();
                MruList insertingNode2 = new MruList();
                MruList insertingNode3 = new MruList();

                // Result array layout: indices 0-2 are the three centre frequencies, 3 is
                // bandwidth and 4 is FFT size, all decimal strings.
                insertingNode1.setValue(Integer.valueOf(returnArray[0]).intValue(), Byte.valueOf(returnArray[3]).byteValue(), Byte.valueOf(returnArray[4]).byteValue());
                // Replacement keeps indices fixed, so the start index moves by one per item. For
                // eItemPos 2 the searches start at 6, 7 and 8.
                searchAndEditMru(chObj.centerf1, chObj.bandwidth, chObj.fftSize, insertingNode1, eItemPos * 3);

                insertingNode2.setValue(Integer.valueOf(returnArray[1]).intValue(), Byte.valueOf(returnArray[3]).byteValue(), Byte.valueOf(returnArray[4]).byteValue());
                searchAndEditMru(chObj.centerf2, chObj.bandwidth, chObj.fftSize, insertingNode2, eItemPos * 3 + 1);

                insertingNode3.setValue(Integer.valueOf(returnArray[2]).intValue(), Byte.valueOf(returnArray[3]).byteValue(), Byte.valueOf(returnArray[4]).byteValue());
                searchAndEditMru(chObj.centerf3, chObj.bandwidth, chObj.fftSize, insertingNode3, eItemPos * 3 + 2);
                mGetMruUpdate = true;

                checkWimaxStateAndUpdate();

        }
    }


    /**
     * Replaces in place the first item at or after from that matches all three values. As in
     * searchAndDeleteMru, the array is a snapshot and the loop stops after the one change. If
     * nothing matches, the list is left as it is.
     */
    void searchAndEditMru(int centerFreq, byte bandWidth, byte fftSize, MruList insertingItem, int from) {
        int i;
        Object[] objArray = mWimaxMruList.toArray();
        Log.i(TAG, "searchAndEditMru arraylength= " + objArray.length + "MRU LIST SIZE = " + mWimaxMruList.size());
        for (i = from; i < objArray.length; i++) {
            Log.i(TAG, " searchAndEditMru cf=" + ((MruList) objArray[i]).getCenterfrequency() + "bw=" + ((MruList) objArray[i]).getBW() + "fftsize=" + ((MruList) objArray[i]).getFFTSize());
            if ((((MruList) objArray[i]).getCenterfrequency() == centerFreq) && (((MruList) objArray[i]).getBW() == bandWidth) && (((MruList) objArray[i]).getFFTSize() == fftSize)) {

                // The item is replaced at the same index so the three-item grouping of channels in
                // mWimaxMruList stays intact. Only the first item from index from on matching
                // frequency, bandwidth and FFT size is replaced.
                MruList mm = mWimaxMruList.remove(i);
                Log.i(TAG, "cf=" + mm.getCenterfrequency() + "bw=" + mm.getBW() + "fftsize=" + mm.getFFTSize());
                mWimaxMruList.add(i, insertingItem);
                break;
            }
        }

    }

    /**
     * Returns whether WimaxManager reports the modem enabled, and tells the user through a long
     * toast when it is not.
     */
    private boolean CheckWimaxOn() {
        Log.d(TAG, "CheckWimaxOn");
        boolean status = false;
        if (mWimaxManager.isWimaxEnabled()) {
            Log.d(TAG, "WiMAX modem is ON");
            status = true;
        } else {
            Toast.makeText(this, "WiMAX modem is OFF , Please turn on WiMAX in Settings!", Toast.LENGTH_LONG).show();
            Log.d(TAG, "WiMAX modem is OFF");
        }
        return status;
    }


    /**
     * Static, so it holds no activity reference and reads the shared static mListChannels. Each
     * row shows one channel's three frequencies, bandwidth and FFT size.
     */
    static class dataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public dataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        public int getCount() {
            return mListChannels.size();
        }

        /**
         * Returns the position boxed as an Integer, not the channel; onContextItemSelected casts
         * it back to get the index into mChannels.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its ViewHolder tag when given, so findViewById runs only when a
         * row view is first inflated. Labels are set again every time, then values are read from
         * mListChannels at position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mru_list_item, null);
                holder = new ViewHolder();
                holder.chLabel1 = (TextView) convertView.findViewById(R.id.channel_label1);
                holder.chValue1 = (TextView) convertView.findViewById(R.id.channel_value1);
                holder.chLabel2 = (TextView) convertView.findViewById(R.id.channel_label2);
                holder.chValue2 = (TextView) convertView.findViewById(R.id.channel_value2);
                holder.chLabel3 = (TextView) convertView.findViewById(R.id.channel_label3);
                holder.chValue3 = (TextView) convertView.findViewById(R.id.channel_value3);
                holder.bandLabel = (TextView) convertView.findViewById(R.id.bandwidth_label);
                holder.bandValue = (TextView) convertView.findViewById(R.id.bandwidth_value);
                holder.ffLabel = (TextView) convertView.findViewById(R.id.ff_label);
                holder.ffValue = (TextView) convertView.findViewById(R.id.ff_value);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.chLabel1.setText("CH1:");
            holder.chLabel2.setText("CH2:");
            holder.chLabel3.setText("CH3:");
            holder.bandLabel.setText("BW:");
            holder.ffLabel.setText("FF:");

            holder.chValue1.setText(Integer.toString(mListChannels.get(position).centerf1));
            holder.chValue2.setText(Integer.toString(mListChannels.get(position).centerf2));
            holder.chValue3.setText(Integer.toString(mListChannels.get(position).centerf3));
            holder.bandValue.setText(Byte.toString(mListChannels.get(position).bandwidth));
            holder.ffValue.setText(Byte.toString(mListChannels.get(position).fftSize));

            return convertView;
        }

        static class ViewHolder {
            TextView chLabel1;
            TextView chValue1;
            TextView chLabel2;
            TextView chValue2;
            TextView chLabel3;
            TextView chValue3;
            TextView bandLabel;
            TextView bandValue;
            TextView ffLabel;
            TextView ffValue;
        }


    }

    /**
     * One displayed row: three centre frequencies from consecutive MruList items, with the
     * bandwidth and FFT size taken from the first of them.
     */
    class ChannelClass {
        int centerf1;
        int centerf2;
        int centerf3;
        byte bandwidth;
        byte fftSize;

    }

     /**
      * Only logs and defers to the superclass.
      */
     public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onconfig change called");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only a DISCONNECTED state matters, and only while an update is waiting. Calling
     * checkWimaxStateAndUpdate again then finds an inactive state and sends the list.
     */
    public void handleWimaxStateChange(Intent intent) {
        Log.i(TAG, "handleWimaxStateChanged  is called");
        WimaxState wimaxState = intent.getParcelableExtra("WimaxState");

        if(wimaxState == WimaxState.DISCONNECTED) {
            Log.i(TAG, "***DisConnected********");
            if (getMruUpdateStatus() == true)
                checkWimaxStateAndUpdate();
        }
    }

    /**
     * In any of the five listed active states, the list cannot be sent yet. The method sets both
     * working flags and disconnects, and handleWimaxStateChange finishes the job. In any other
     * state it clears the pending flag and sends the whole of mWimaxMruList with its size.
     */
    private void checkWimaxStateAndUpdate() {
        WimaxState wimaxState = mWimaxManager.getWimaxState();

        if (wimaxState == WimaxState.SCANNING        ||
            wimaxState == WimaxState.READY           ||
            wimaxState == WimaxState.OBTAINING_IPADDR||
            wimaxState == WimaxState.CONNECTING      ||
            wimaxState == WimaxState.CONNECTED      ) {

            mWimaxManager.setMruWorking(true);
            setMruUpdateStatus(true);
            mWimaxManager.disconnect();
        } else {
            setMruUpdateStatus(false);
            mWimaxManager.getMruUpdate(mWimaxMruList, mWimaxMruList.size());
        }
    }

    /**
     * Pending-update flag read by handleWimaxStateChange; set and cleared through
     * setMruUpdateStatus.
     */
    private boolean getMruUpdateStatus() {
        return mruUpdtState;
    }

    private void setMruUpdateStatus(boolean mruStateVal) {
        mruUpdtState = mruStateVal;
    }
}
