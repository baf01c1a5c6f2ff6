/*
 * Shows eight WiMAX extension settings in a list and lets the user overwrite any of them, sending
 * requests through WimaxManager and receiving the answers as broadcasts. The field type is a state
 * machine shared by every step. onResume sets it to SATIMEOUT_READ, each read answer moves it to
 * the next entry, and READ_FINISHED copies the gathered values into the list. A write goes from
 * the context menu to the dialog, validation, MSG_WRT, an optional forced disconnect, writeEntry,
 * and then an update request whose success restarts the whole read chain. Requests start from
 * mHandler messages, while answers arrive in mWimaxExtReceiver, which picks a handler from the
 * current type.
 */
package com.jalroria;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wimax.WimaxManager;
import android.net.wimax.WimaxState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Extensions extends ListActivity
{
	String TAG = "WIMAX_CFG";
	/**
	 * Obtained in onCreate; every read, write, update and state query in this class goes through
	 * this instance.
	 */
	WimaxManager mWimaxManager;
	IntentFilter mWimaxExtRespFilter;
	/**
	 * Current step of the read, write or update sequence. The receiver routes each WIMAX_RESPONSE
	 * only by this value and the payload, so it must name the right step before a request is sent.
	 */
	Type type = Type.UNKNOW;
	Dialog dialog;
	EditText dlgText;
	Button okBtn, CancelBtn;
	/**
	 * Trimmed dialog text, stored by MSG_WRT because the write may wait for a later DISCONNECTED
	 * broadcast before writeExtensions uses it.
	 */
	String entryVal;
	/**
	 * Text for the wrong-value alert, set just before showDialog(DIALOG_WRNG_VALUE) and applied
	 * again in onPrepareDialog because the alert is created once and then reused.
	 */
	String WRNG_MSG;
	AlertDialog alertDlg;
	private static final int DIALOG_WRT_EXT = 4, DIALOG_WRNG_VALUE = 5;

	/**
	 * Values the list shows. It is static so the static dataAdapter can read it, and it is
	 * replaced only when a read chain reaches READ_FINISHED.
	 */
	static List<String> mListExtArray = new ArrayList<String>();
	/**
	 * Values gathered during a read chain, each inserted at its entry's row position. It is
	 * cleared in onCreate, in onResume and after a successful update, so each chain starts empty.
	 */
	static List<String> mExtArray = new ArrayList<String>();

	ListAdapter extAdapter;

	private static final int OPTION_MENU_WRT_EXT = 0;
	/**
	 * Message codes for mHandler: MSG_READ runs the step named by type, MSG_WRT carries the
	 * entered text in obj, and MSG_UPDT sends the update request.
	 */
	public static final int MSG_READ = 0x01;
	public static final int MSG_WRT = 0x02;
	public static final int MSG_UPDT = 0x03;
	/**
	 * True while a write waits for the modem to report DISCONNECTED; handleWimaxStateChange
	 * resumes the write only when this is set.
	 */
	boolean mruUpdtState = false;

	/**
	 * Each of the eight entries has a _READ, a _WRT and an _UPDT constant, listed in the same
	 * order as the rows. UNKNOW is the starting value and READ_FINISHED ends a read chain.
	 */
	public static enum Type
	{
		UNKNOW, READ_FINISHED, SATIMEOUT_READ, SATIMEOUT_WRT, SATIMEOUT_UPDT, SRETRIES_READ, SRETRIES_WRT, SRETRIES_UPDT, ISLEEP_READ, ISLEEP_WRT, ISLEEP_UPDT, ERX_READ, ERX_WRT, ERX_UPDT,
		ENTCINR_READ, ENTCINR_WRT, ENTCINR_UPDT, ENTDELAY_READ, ENTDELAY_WRT, ENTDELAY_UPDT, EXTCINR_READ, EXTCINR_WRT, EXTCINR_UPDT, EXTDEAY_READ, EXTDEAY_WRT, EXTDEAY_UPDT
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			// Every case re-enters the state machine through the current type. MSG_WRT saves obj
			// in entryVal before the state check, because that check may put the write off until a
			// later broadcast.
			switch (msg.what)
			{
			case MSG_READ:
				ReadExtensions();
				break;
			case MSG_WRT:
				entryVal = (String) msg.obj;
				checkWimaxStateAndUpdate();
				break;
			case MSG_UPDT:
				updateExtensions();
				break;
			}
		}
	};

	private BroadcastReceiver mWimaxExtReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "mWimaxExtReceiver OnReceive is callled");

			// Answers are dispatched by type alone. A response that arrives while type is UNKNOW
			// or READ_FINISHED matches no case and is dropped.
			if (intent.getAction().equals("android.net.wimax.WIMAX_RESPONSE"))
			{
				switch (type)
				{
				case SATIMEOUT_READ:
				case SRETRIES_READ:
				case ISLEEP_READ:
				case ERX_READ:
				case ENTCINR_READ:
				case ENTDELAY_READ:
				case EXTCINR_READ:
				case EXTDEAY_READ:
					handleReadResp(intent);
					break;
				case SATIMEOUT_WRT:
				case SRETRIES_WRT:
				case ISLEEP_WRT:
				case ERX_WRT:
				case ENTCINR_WRT:
				case ENTDELAY_WRT:
				case EXTCINR_WRT:
				case EXTDEAY_WRT:
					// A write answer ends the disconnect-and-write step, so the MRU working flag
					// is cleared on the manager and locally before the payload is checked, whether
					// or not the write succeeded.
					mWimaxManager.setMruWorking(false);
					setMruWorkingStatus(false);
					handleWriteResp(intent);
					break;
				case SATIMEOUT_UPDT:
				case SRETRIES_UPDT:
				case ISLEEP_UPDT:
				case ERX_UPDT:
				case ENTCINR_UPDT:
				case ENTDELAY_UPDT:
				case EXTCINR_UPDT:
				case EXTDEAY_UPDT:
					handleUpdateResp(intent);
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
	 * A _READ type sends one read request for its entry, and READ_FINISHED publishes the gathered
	 * values; any other type does nothing.
	 */
	private void ReadExtensions()
	{
		switch (type)
		{
		case READ_FINISHED:
			Log.i(TAG, "calling READ_FINISHED");
			// The list gets a copy only at the end, so the adapter never shows a half-filled chain
			// while later reads are still arriving.
			mListExtArray.clear();
			for (int i = 0; i < mExtArray.size(); i++)
				mListExtArray.add(mExtArray.get(i));
			((BaseAdapter) extAdapter).notifyDataSetChanged();
			break;

		case SATIMEOUT_READ:
			Log.i(TAG, "calling SATIMEOUT_READ");
			// Each name and code pair from 135 to 142 here matches the code writeExtensions passes
			// for the same entry.
			readEntries("ScanAttemptTimeOut", 135);
			break;

		case SRETRIES_READ:
			Log.i(TAG, "calling SRETRIES_READ");
			readEntries("ScanRetries", 136);
			break;

		case ISLEEP_READ:
			Log.i(TAG, "calling ISLEEP_READ");
			readEntries("IdleSleep", 137);
			break;

		case ERX_READ:
			Log.i(TAG, "calling ERX_READ");
			readEntries("EntryRx", 138);
			break;

		case ENTCINR_READ:
			Log.i(TAG, "calling ENTCINR_READ");
			readEntries("EntryCINR", 139);
			break;
		case ENTDELAY_READ:
			Log.i(TAG, "calling ENTDELAY_READ");
			readEntries("EntryDelay", 140);
			break;
		case EXTCINR_READ:
			Log.i(TAG, "calling EXTCINR_READ");
			readEntries("ExitCINR", 141);
			break;
		case EXTDEAY_READ:
			Log.i(TAG, "calling EXTDEAY_READ");
			readEntries("ExitDelay", 142);
			break;

		}

	}

	/**
	 * Sends the entered value for the entry named by the current _WRT type; any other type sends
	 * nothing.
	 */
	private void writeExtensions(String val)
	{
		switch (type)
		{
		case SATIMEOUT_WRT:
			Log.i(TAG, "calling SATIMEOUT_WRT");
			writeEntry(val, 135);
			break;

		case SRETRIES_WRT:
			Log.i(TAG, "calling SRETRIES_WRT");
			writeEntry(val, 136);
			break;

		case ISLEEP_WRT:
			Log.i(TAG, "calling ISLEEP_WRT");
			writeEntry(val, 137);
			break;

		case ERX_WRT:
			Log.i(TAG, "calling ERX_WRT");
			writeEntry(val, 138);
			break;

		case ENTCINR_WRT:
			Log.i(TAG, "calling ENTCINR_WRT");
			writeEntry(val, 139);
			break;

		case ENTDELAY_WRT:
			Log.i(TAG, "calling ENTDELAY_WRT");
			writeEntry(val, 140);
			break;

		case EXTCINR_WRT:
			Log.i(TAG, "calling EXTCINR_WRT");
			writeEntry(val, 141);
			break;

		case EXTDEAY_WRT:
			Log.i(TAG, "calling EXTDEAY_READ");
			writeEntry(val, 142);
			break;
		}
	}

	/**
	 * The code selects the entry and matches the one readEntries uses for it. The request nests
	 * the entry under the WiMAX and Ext nodes.
	 */
	private void writeEntry(String value, int code)
	{
		String sValue;
		// Fixed 256-byte scratch buffer; each makeOdbTlvData call is given only the space left
		// after nIndex.
		byte[] byReq = new byte[256];


		int nIndex = 0;
		int nBufferLen = byReq.length; //Max Buffer length


		// Build the TLV request: WiMAX node, Ext node, then the entry itself
		sValue = "WiMAX";
		// The return value is added to nIndex, which is the next write offset and, at the end, the
		// request length.
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 100, sValue.length(), sValue.getBytes());

		sValue = "Ext";
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 131, sValue.length(), sValue.getBytes());

		sValue = value;
		// Unlike readEntries, the last element carries the new value text, not the entry name,
		// under the same per-entry code.
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, code, sValue.length(), sValue.getBytes());

		// Only the nIndex bytes actually filled are sent, so the request is copied into an array
		// of exactly that length.
		byte[] byTlvData = new byte[nIndex];

		String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1], byReq[2], byReq[3]);
		Log.i(TAG, "strBuf = " + strBuf);

		System.arraycopy(byReq, 0, byTlvData, 0, nIndex);
		String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0], byTlvData[1], byTlvData[2], byTlvData[3]);
		Log.i(TAG, "strTlv = " + strTlv);

		Log.i(TAG, "in ext OdbWriteReq is callled");
		int nRet = mWimaxManager.OdbWriteReq(byTlvData);
		Log.i(TAG, "nRet = " + nRet);
		// A return of 1 is logged as accepted; the result itself arrives later as a WIMAX_RESPONSE
		// that handleWriteResp handles.
		if (nRet == 1)
		{
			Log.i(TAG, "in ext OdbWriteReq is success waiting for intent  " + value);
		}
		else
		{
			Log.e(TAG, "ext OdbWriteReq failed " + value);
		}
	}

	/**
	 * Builds the same three-level request as writeEntry, but with the entry name as the last
	 * value, and sends it as a read; the answer comes back through handleReadResp.
	 */
	private void readEntries(String entryType, int code)
	{
		String sValue;
		byte[] byReq = new byte[256];

		int nIndex = 0;
		int nBufferLen = byReq.length; //Max Buffer length

		// Build the TLV request: WiMAX node, Ext node, then the entry itself
		sValue = "WiMAX";
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 100, sValue.length(), sValue
				.getBytes());

		sValue = "Ext";
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, 131, sValue.length(), sValue
				.getBytes());

		sValue = entryType;
		// Example: for ScanRetries the last element uses code 136 with the 11 bytes of the name.
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen - nIndex, code, sValue.length(), sValue.getBytes());

		byte[] byTlvData = new byte[nIndex];

		String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1], byReq[2], byReq[3]);
		Log.i(TAG, "strBuf = " + strBuf);

		System.arraycopy(byReq, 0, byTlvData, 0, nIndex);
		String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0], byTlvData[1], byTlvData[2], byTlvData[3]);
		Log.i(TAG, "strTlv = " + strTlv);

		Log.i(TAG, "in ext OdbReadReq is callled");

		int nRet = mWimaxManager.OdbReadReq(byTlvData);

		Log.i(TAG, "nRet = " + nRet);
		if (nRet == 1)
		{
			Log.i(TAG, "in ext odbReadReq is success waiting for intent  " + entryType);
		}
		else
		{
			Log.e(TAG, "ext  odbReadReq failed " + entryType);
		}
	}

	/**
	 * Stores one read answer at its row position, moves type on to the next entry and posts
	 * MSG_READ. ReadExtensions then sends the next read or, after EXTDEAY_READ, publishes the
	 * list.
	 */
	private void handleReadResp(Intent intent)
	{
		Log.i(TAG, "handleReadResp extentsions is called");

		int pos = -1;
		long tag, len;
		byte nTagArray[] = new byte[2];
		byte nLenArray[] = new byte[2];

		byte[] respExtArray = intent.getByteArrayExtra("WimaxOMADMRespData");
		// A missing or empty payload is ignored completely: type is not advanced and no next read
		// is posted, so the chain stops there.
		if (respExtArray != null && respExtArray.length > 0)
		{
			int res = respExtArray[0];

			// pos comes from the type in effect when the request was sent, before type moves on to
			// the next entry.
			switch (type)
			{
			case SATIMEOUT_READ:
				Log.i(TAG, "handle ReadResponse SATIMEOUT_READ");
				pos = 0;
				type = Type.SRETRIES_READ;
				break;

			case SRETRIES_READ:
				pos = 1;
				Log.i(TAG, "handle ReadResponse SRETRIES_READ");
				type = Type.ISLEEP_READ;
				break;

			case ISLEEP_READ:
				pos = 2;
				Log.i(TAG, "handle ReadResponse ISLEEP_READ");
				type = Type.ERX_READ;
				break;

			case ERX_READ:
				pos = 3;
				Log.i(TAG, "handle ReadResponse ERX_READ");
				type = Type.ENTCINR_READ;
				break;

			case ENTCINR_READ:
				pos = 4;
				Log.i(TAG, "handle ReadResponse ENTCINR_READ");
				type = Type.ENTDELAY_READ;
				break;

			case ENTDELAY_READ:
				pos = 5;
				Log.i(TAG, "handle ReadResponse ENTCINR_READ");
				type = Type.EXTCINR_READ;
				break;

			case EXTCINR_READ:
				pos = 6;
				Log.i(TAG, "handle ReadResponse EXTCINR_READ");
				type = Type.EXTDEAY_READ;
				break;

			case EXTDEAY_READ:
				pos = 7;
				Log.i(TAG, "handle ReadResponse EXTDEAY_READ");
				type = Type.READ_FINISHED;
				break;
			}

			// Byte 0 is the result flag. A success payload holds two tag bytes, two length bytes
			// and then the value, so at least 5 bytes are needed.
			if (res == 1 && (respExtArray.length >= 5))
			{
				Log.i(TAG, "handleReadResp ext read callback");

				nTagArray[0] = respExtArray[1];
				nTagArray[1] = respExtArray[2];
				nLenArray[0] = respExtArray[3];
				nLenArray[1] = respExtArray[4];
				// Both fields are read least significant byte first; length bytes 0x03, 0x00 give
				// len 3.
				tag = Extensions.byteToInt(nTagArray);
				len = Extensions.byteToInt(nLenArray);
				Log.i(TAG, "handleReadResp ext tag =" + tag + "  len =  " + len);

				// Keeps the value inside the payload. Example: an 8-byte payload leaves 3 value
				// bytes, so len 3 reads bytes 5 to 7, while len 4 is stored as Failed.
				if (len < 0 || len > respExtArray.length - 5)
				{
					Log.e(TAG, "handleReadResp ext invalid length " + len);
					mExtArray.add(pos, "Failed");
				}
				else
				{
					// The value bytes are decoded with the platform default charset.
					String sValue = new String(respExtArray, 5, (int) len);
					Log.i(TAG, "handleReadResp ext  value  =" + sValue);

					mExtArray.add(pos, sValue);
				}
			}
			else
			{
				// A failed entry still takes its slot, which keeps the later positions lined up
				// with the row labels.
				Log.e(TAG, "handleReadResp ext failed  " + (type.ordinal() - 1));
				mExtArray.add(pos, "Failed");
			}
			// Posted for success and failure alike, so one bad entry does not stop the remaining
			// reads.
			Message msg = mHandler.obtainMessage(MSG_READ);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Only a one-byte payload equal to 1 counts as success; it moves type from the _WRT step to
	 * the matching _UPDT step and posts MSG_UPDT. Any other payload is logged and leaves type at
	 * the _WRT step.
	 */
	private void handleWriteResp(Intent intent)
	{
		Log.i(TAG, "inside HandleJalroRiaWriteResp ");
		byte[] respIdArray = intent.getByteArrayExtra("WimaxOMADMRespData");
		if (respIdArray != null && respIdArray.length > 0)
		{
			int resultByte = respIdArray[0];
			if (respIdArray.length == 1 && resultByte == 1)
			{
				Log.i(TAG, "HandleJalroRiaWriteResp write callback success and calling update");
				switch (type)
				{
				case SATIMEOUT_WRT:
					type = Type.SATIMEOUT_UPDT;
					break;

				case SRETRIES_WRT:
					type = Type.SRETRIES_UPDT;
					break;

				case ISLEEP_WRT:
					type = Type.ISLEEP_UPDT;
					break;

				case ERX_WRT:
					type = Type.ERX_UPDT;
					break;

				case ENTCINR_WRT:
					type = Type.ENTCINR_UPDT;
					break;

				case ENTDELAY_WRT:
					type = Type.ENTDELAY_UPDT;
					break;

				case EXTCINR_WRT:
					type = Type.EXTCINR_UPDT;
					break;

				case EXTDEAY_WRT:
					type = Type.EXTDEAY_UPDT;
					break;
				}
				Message msg = mHandler.obtainMessage(MSG_UPDT);
				mHandler.sendMessage(msg);
			}
			else
			{
				Log.e(TAG, "ext  handleWriteResp   else ");
			}
		}
	}

	/**
	 * Sends the update request with no payload. Its answer reaches handleUpdateResp because type
	 * is now an _UPDT step.
	 */
	private void updateExtensions()
	{
		int nRet = mWimaxManager.OdbUpdateReq();
		if (nRet == 1)
		{
			Log.i(TAG, "ext OdbUpdateReq success");
		}
		else
		{
			Log.e(TAG, "ext OdbUpdateReq failed");
		}
	}

	private void handleUpdateResp(Intent intent)
	{
		Log.i(TAG, "handleUpdateResp is called");
		int res;

		byte[] respArray = intent.getByteArrayExtra("WimaxOMADMRespData");
		if (respArray != null && respArray.length > 0)
		{
			res = respArray[0];
			// Only a one-byte answer is handled. A success clears the gathered values and starts
			// the read chain again from the first entry, so all eight entries are read anew.
			if (respArray.length == 1)
			{
				Log.i(TAG, "update callback");
				if (res == 1)
				{
					mExtArray.clear();
					Log.i(TAG, "handleUpdateResp success update call");
					type = Type.SATIMEOUT_READ;
					Message msg = mHandler.obtainMessage(MSG_READ);
					mHandler.sendMessage(msg);
				}
				else
				{
					Log.e(TAG, "handleUpdateResp failed update call");
				}
			}
		}
	}

	/**
	 * Adds the bytes least significant first, masking each to 0..255 so negative bytes do not
	 * sign-extend. Example: {0x2C, 0x01} gives 0x2C + (0x01 << 8) = 300.
	 */
	public static long byteToInt(byte[] by)
	{
		long value = 0;
		for (int i = 0; i < by.length; i++)
		{
			value += (by[i] & 0xff) << (8 * i);
		}
		Log.i("EapNodeName", "value LSB" + value);
		return value;

	}

	/**
	 * Offers a single Write Extension item for a long-pressed row; onContextItemSelected reads
	 * which row it was.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Ext Actions");
		menu.add(0, OPTION_MENU_WRT_EXT, 0, "Write Extension");
	}

	public boolean onContextItemSelected(MenuItem item)
	{
		super.onContextItemSelected(item);
		boolean ret;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int listItemPos = menuInfo.position;
		Log.i(TAG, "listItemPos" + listItemPos);

		switch (item.getItemId())
		{
		case OPTION_MENU_WRT_EXT:
			// Maps the row position to the _WRT step of that entry, in the same order as the read
			// chain and the row labels. onPrepareDialog, mOkListner and writeExtensions all depend
			// on the type set here.
			switch (listItemPos)
			{
			case 0:
				type = Type.SATIMEOUT_WRT;
				break;

			case 1:
				type = Type.SRETRIES_WRT;
				break;

			case 2:
				type = Type.ISLEEP_WRT;
				break;

			case 3:
				type = Type.ERX_WRT;
				break;

			case 4:
				type = Type.ENTCINR_WRT;
				break;
			case 5:
				type = Type.ENTDELAY_WRT;
				break;
			case 6:
				type = Type.EXTCINR_WRT;
				break;
			case 7:
				type = Type.EXTDEAY_WRT;
				break;
			}
			showDialog(DIALOG_WRT_EXT);
			ret = true;
			break;

		default:
			ret = false;
			break;
		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extensions);
		mWimaxManager = (WimaxManager) getSystemService("WiMax");
		mExtArray.clear();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mWimaxExtRespFilter = new IntentFilter();
		mWimaxExtRespFilter.addAction("android.net.wimax.WIMAX_RESPONSE");
		mWimaxExtRespFilter.addAction("android.net.wimax.WIMAX_STATE_CHANGE");
		// Registered on every resume and unregistered in onPause, so answers are received only
		// between those two calls.
		getApplicationContext().registerReceiver(mWimaxExtReceiver, mWimaxExtRespFilter);
		// With WiMAX off, the adapter and the first read are skipped, and the Toast from
		// CheckWimaxOn is the only feedback.
		if (CheckWimaxOn())
		{
			mExtArray.clear();
			extAdapter = new dataAdapter(Extensions.this);
			setListAdapter(extAdapter);
			getListView().setOnCreateContextMenuListener(this);
			getListView().setDividerHeight(2);
			Log.i(TAG, "SATIMEOUT_READ Called");
			// Starts the read chain at the first entry; handleReadResp walks it through the other
			// seven.
			type = Type.SATIMEOUT_READ;
			Message msg = mHandler.obtainMessage(MSG_READ);
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Clearing the flag here means a write still waiting for DISCONNECTED is not sent after
		// the screen comes back.
		mWimaxManager.setMruWorking(false);
		setMruWorkingStatus(false);
		getApplicationContext().unregisterReceiver(mWimaxExtReceiver);
	}

	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		Log.i(TAG, "create dialog is called");
		switch (id)
		{
		case DIALOG_WRT_EXT:
			dialog = createWriteDlg();
			break;

		case DIALOG_WRNG_VALUE:
			// The OK button reopens the write dialog for another try. type is left unchanged, so
			// the retry is for the same entry.
			alertDlg = new AlertDialog.Builder(this).setTitle("Wrong value entered!!!").setIcon(android.R.drawable.ic_dialog_alert).setMessage(
					WRNG_MSG).setNeutralButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					showDialog(DIALOG_WRT_EXT);
				}
			}).create();
			dialog = alertDlg;
			break;

		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Keeps the text field and buttons in fields, because mOkListner, mCancelListner and
	 * onPrepareDialog read dlgText later.
	 */
	Dialog createWriteDlg()
	{
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.edit_dlg_ext);
		dlgText = (EditText) dialog.findViewById(R.id.id_wrt_Text);
		dlgText.setText("");

		okBtn = (Button) dialog.findViewById(R.id.ok);
		CancelBtn = (Button) dialog.findViewById(R.id.cancel);
		okBtn.setOnClickListener(mOkListner);
		CancelBtn.setOnClickListener(mCancelListner);
		dialog.setOwnerActivity(Extensions.this);
		return dialog;

	}

	/**
	 * Builds the same layout and listeners as createWriteDlg and stores them in the same fields.
	 */
	Dialog createWarningDlg()
	{
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.edit_dlg_ext);
		dlgText = (EditText) dialog.findViewById(R.id.id_wrt_Text);
		dlgText.setText("");

		okBtn = (Button) dialog.findViewById(R.id.ok);
		CancelBtn = (Button) dialog.findViewById(R.id.cancel);
		okBtn.setOnClickListener(mOkListner);
		CancelBtn.setOnClickListener(mCancelListner);
		dialog.setOwnerActivity(Extensions.this);
		return dialog;

	}

	/**
	 * Returns whether the modem is enabled and shows a Toast when it is not.
	 */
	private boolean CheckWimaxOn()
	{
		Log.d(TAG, "CheckWimaxOn");
		boolean ret;
		if (mWimaxManager.isWimaxEnabled())
		{
			Log.d(TAG, "WiMAX modem is ON");
			ret = true;
		}
		else
		{
			Toast.makeText(Extensions.this, "WiMAX modem is OFF , Please turn on WiMAX in Settings!", Toast.LENGTH_LONG).show();
			Log.d(TAG, "WiMAX modem is OFF");
			ret = false;
		}
		return ret;
	}

	/**
	 * Runs before each showing, so the title and hint follow the entry chosen from the context
	 * menu even though the dialog is created only once.
	 */
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		Log.i(TAG, "onPrepareDialog is called");
		super.onPrepareDialog(id, dialog);
		if (id == DIALOG_WRT_EXT)
		{
			switch (type)
			{
			case SATIMEOUT_WRT:
				dialog.setTitle("ScanAttemptTimeOut");
				dlgText.setHint("Enter the ScanAttmptTimeOut");
				break;

			case SRETRIES_WRT:
				dialog.setTitle("ScanRetries");
				dlgText.setHint("      Enter the ScanRetries      ");
				break;

			case ISLEEP_WRT:
				dialog.setTitle("idleSleep");
				dlgText.setHint("       Enter the idleSleep        ");
				break;

			case ERX_WRT:
				dialog.setTitle("EntryRx");
				dlgText.setHint("        Enter the EntryRx          ");
				break;

			case ENTCINR_WRT:
				dialog.setTitle("EntryCINR");
				dlgText.setHint("      Enter the EntryCINR          ");
				break;

			case ENTDELAY_WRT:
				dialog.setTitle("EntryDelay  ");
				dlgText.setHint("        Enter the EntryDelay          ");
				break;

			case EXTCINR_WRT:
				dialog.setTitle("ExitCINR");
				dlgText.setHint("        Enter the ExitCINR             ");
				break;

			case EXTDEAY_WRT:
				dialog.setTitle("ExitDelay");
				dlgText.setHint("          Enter the ExitDelay           ");
				break;
			}
		}
		else if (id == DIALOG_WRNG_VALUE)
		{
			// The reused alert keeps its first message, so the latest WRNG_MSG is set here, and
			// the write field is emptied for the retry.
			alertDlg.setMessage(WRNG_MSG);
			dlgText.setText("");
		}
	}

	static class dataAdapter extends BaseAdapter
	{

		public dataAdapter(Context context)
		{
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is the number of extension values
		 * read so far.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount()
		{
			return mListExtArray.size();
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * sufficent to get at the data. If we were using a more complex data
		 * structure, we would return whatever object represents one row in the
		 * list.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position)
		{
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is no
			// need
			// to re-inflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.ext_list_item, null);

				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.extLabel = (TextView) convertView.findViewById(R.id.ext_label);
				holder.extValue = (TextView) convertView.findViewById(R.id.ext_value);
				convertView.setTag(holder);
			}
			else
			{
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			switch (position)
			{
			// Row positions 0 to 7 match pos in handleReadResp, so each label sits beside its own
			// value.
			case 0:
				holder.extLabel.setText("ScanAttemptTimeOut:");
				break;

			case 1:
				holder.extLabel.setText("ScanRetries:");
				break;

			case 2:
				holder.extLabel.setText("IdleSleep:");
				break;

			case 3:
				holder.extLabel.setText("EntyRx:");
				break;

			case 4:
				holder.extLabel.setText("EntryCINR:");
				break;
			case 5:
				holder.extLabel.setText("EntryDelay:");
				break;
			case 6:
				holder.extLabel.setText("ExitCINR:");
				break;
			case 7:
				holder.extLabel.setText("ExitDelay:");
				break;
			}
			// Values come from the published copy, whose size getCount reports.
			holder.extValue.setText(mListExtArray.get(position).toString());
			return convertView;
		}

		static class ViewHolder
		{
			TextView extLabel;
			TextView extValue;
		}

		private LayoutInflater mInflater;
	}

	View.OnClickListener mOkListner = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			int dlgVal ;
			// Blank input shows the alert and leaves the write dialog open.
			if((dlgText.getText().toString().trim()).length() <= 0 ){
				WRNG_MSG = "Value should not be Empty!!";
				showDialog(DIALOG_WRNG_VALUE);
			}
			else{
				// Parsing follows the empty check, so an empty field never reaches
				// Integer.valueOf. Text that is no number lies outside every range below.
				try {
					dlgVal = Integer.valueOf(dlgText.getText().toString().trim());
				} catch (NumberFormatException e) {
					dlgVal = Integer.MIN_VALUE;
				}
				Log.i(TAG, "dlgVal = " + dlgVal);
				// Each entry has its own inclusive range. A value outside it shows the alert and
				// returns before anything is sent or dismissed.
				switch (type){
				case SATIMEOUT_WRT:
					if (!(dlgVal >= 1 && dlgVal <= 5)){
						WRNG_MSG = "Please Enter the value between 1-5";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;
					
				case SRETRIES_WRT:
					if (!(dlgVal >= 1 && dlgVal <= 1800)){
						WRNG_MSG = "Please Enter the value between 1-1800";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;
					
				case ISLEEP_WRT:
					if (!(dlgVal >= 5 && dlgVal <= 300)){
						WRNG_MSG = "Please Enter the value between 5-300";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;
					
				case ERX_WRT:
					// EntryRx takes negative values from -110 to -60, so -80 passes and -50 fails.
					if (!(dlgVal <= -60 && dlgVal >= -110)){
						WRNG_MSG = "Please Enter the value between -60 to -110";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;
					
				case ENTCINR_WRT:
					if (!(dlgVal >= 4 && dlgVal <= 10)){
						WRNG_MSG = "Please Enter the value between 4-10";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;
					
				case ENTDELAY_WRT:
					if (!(dlgVal >= 0 && dlgVal <= 1800)){
						WRNG_MSG = "Please Enter the value between 0-1800";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;
					
				case EXTCINR_WRT:
					if (!(dlgVal >= 0 && dlgVal <= 8)){
						WRNG_MSG = "Please Enter the value between 0-8";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;

				case EXTDEAY_WRT:
					if (!(dlgVal >= 0 && dlgVal <= 600)){
						WRNG_MSG = "Please Enter the value between 0-600";
						showDialog(DIALOG_WRNG_VALUE);
						return;
					}
					break;
				}
				
				Message msg = mHandler.obtainMessage(MSG_WRT);
				// The trimmed text, not the parsed number, is what writeEntry later encodes.
				msg.obj =  dlgText.getText().toString().trim();
				mHandler.sendMessage(msg);
				dlgText.setText("");
				dismissDialog(DIALOG_WRT_EXT);
			}
		}

	};

	View.OnClickListener mCancelListner = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Empties the field so the next opening of the reused dialog starts blank.
			dlgText.setText("");
			dismissDialog(DIALOG_WRT_EXT);
		}
	};

	/**
	 * Resumes a write that was put off. On DISCONNECTED with mruUpdtState set,
	 * checkWimaxStateAndUpdate runs again and sends the write once getWimaxState no longer reports
	 * an active state.
	 */
	public void handleWimaxStateChange(Intent intent)
	{
		WimaxState wimaxState = intent.getParcelableExtra("WimaxState");

		if (wimaxState == WimaxState.DISCONNECTED)
		{
			Log.i(TAG, "eapnode DisConnected");
			if (getMruWorkingStatus())
			{
				Log.i(TAG, "in eapnode handleWimaxStateChange calling  checkwimaxsate");
				checkWimaxStateAndUpdate();
			}

		}
	}

	private boolean getMruWorkingStatus()
	{
		return mruUpdtState;
	}

	private void setMruWorkingStatus(boolean mruStateVal)
	{
		mruUpdtState = mruStateVal;
	}

	/**
	 * In any of the five active states this only marks MRU working and asks for a disconnect; in
	 * any other state it clears the flag and writes for the current _WRT type.
	 */
	private void checkWimaxStateAndUpdate()
	{
		WimaxState wimaxState = mWimaxManager.getWimaxState();
		if (wimaxState == WimaxState.SCANNING || wimaxState == WimaxState.READY || wimaxState == WimaxState.OBTAINING_IPADDR
				|| wimaxState == WimaxState.CONNECTING || wimaxState == WimaxState.CONNECTED)
		{

			// The write is retried once the disconnect is reported
			Log.i(TAG, "in checkWimaxStateAndUpdate state is other then disconnected");
			mWimaxManager.setMruWorking(true);
			setMruWorkingStatus(true);
			mWimaxManager.disconnect();
		}
		else
		{
			Log.i(TAG, "ext inside  checkWimaxStateAndUpdate else part");
			// Clearing the flag before writing means a later DISCONNECTED broadcast will not send
			// the same value again.
			setMruWorkingStatus(false);
			switch (type){
			case SATIMEOUT_WRT:
			case SRETRIES_WRT:
			case ISLEEP_WRT:
			case ERX_WRT:
			case ENTCINR_WRT:
			case ENTDELAY_WRT:
			case EXTCINR_WRT:
			case EXTDEAY_WRT:
				Log.i(TAG, "******write ext called  ");
				writeExtensions(entryVal);
				break;
			}
		}


	}
}
