/*
 * Shows the JALRORIA values and priorities stored on the WiMAX modem as a list, and lets the user
 * overwrite one entry's value or priority. Reading is a chain of steps. Each request asks for
 * entry index count, and a WIMAX_RESPONSE broadcast answers it; the handler stores the value,
 * increments count and requests the next entry until a reply ends the run. The chain reads all
 * JALRORIA values first, then all priorities, then copies both into the adapter's lists. A write
 * first disconnects an active modem and waits for the DISCONNECTED broadcast, then writes, asks
 * for an update and rereads everything. The fields type and count are shared by every step: type
 * selects which handler the next broadcast reaches, and count is both the read index and the row
 * being written.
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
import android.content.res.Configuration;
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

public class JALRORIAActivity extends ListActivity {
	/**
	 * The same byte also serves as the entry index sent in read requests and, after a context-menu
	 * pick, as the row being written. As a byte it wraps from 127 to -128.
	 */
	byte count = 0; // to store total JALRORIA
	int listItemPos;
	/**
	 * Holds one of the TYPE_ constants; the receiver dispatches each WIMAX_RESPONSE on it, so
	 * every step sets it before sending the request whose reply it expects.
	 */
	int type = 0;
	String jalroRiaValue;
	String prtValue;
	String TAG = "WIMAX_CFG";
	/**
	 * Set while a write is waiting for the modem to disconnect; handleWimaxStateChange only
	 * resumes the write when this is true.
	 */
	boolean mruUpdtState = false;
	public static final String EXTRA_WIMAX_OMADM_RESP_DATA = "WimaxOMADMRespData";
	public static final String WIMAX_OMADM_RESPONSE_ACTION = "android.net.wimax.WIMAX_OMADM_RESPONSE";

	WimaxManager mWimaxManager;
	IntentFilter mWimaxnapIdRespFilter;
	EditText jalroRiaText;
	EditText prtIdText;
	Context mContext;
	Button CancelBtn;
	Button okBtn;
	/**
	 * The two working lists are filled one entry per read reply, in index order, so position i in
	 * each belongs to modem entry i.
	 */
	static ArrayList<String> jalroRiaArray = new ArrayList<String>();
	static ArrayList<String> prtArray = new ArrayList<String>();
	/**
	 * Copies shown by the adapter, replaced only after both read passes finish, so the list never
	 * shows a half-read set.
	 */
	static ArrayList<String> listJalroRiaArray = new ArrayList<String>();
	static ArrayList<String> listPrtArray = new ArrayList<String>();

	ListAdapter jalroRiaAdapter;

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	static final int DIALOG_WRT_JALRORIA = 3;
	static final int DIALOG_WRT_PRT = 4;
	static final int DIALOG_WRNG_JALRORIA = 6;
	static final int DIALOG_WRNG_PRT = 8;

	/**
	 * Message codes for mHandler; each one triggers a single modem call or write check.
	 */
	static final int MSG_HANDLE_RESP = 5;
	static final int MSG_READ_JALRORIA = 9;
	static final int MSG_WRITE_JALRORIA = 10;
	static final int MSG_UPDATE_JALRORIA = 11;
	static final int MSG_READ_PRT = 12;
	static final int MSG_WRITE_PRT = 13;
	static final int MSG_UPDATE_PRT = 14;

	/**
	 * Values for type, naming the reply the activity currently expects.
	 */
	static final int TYPE_JALRORIA_READ = 15;
	static final int TYPE_JALRORIA_WRT = 16;
	static final int TYPE_JALRORIA_UPDT = 17;
	static final int TYPE_PRT_READ = 18;
	static final int TYPE_PRT_WRT = 19;
	static final int TYPE_PRT_UPDT = 20;

	private static final int OPTION_MENU_WRT_JALRORIA = 0;
	private static final int OPTION_MENU_WRT_PRT = 2;


	/**
	 * Receives both modem replies and modem state changes; it is registered in onResume and
	 * unregistered in onPause, so replies arriving while paused are not seen.
	 */
	private BroadcastReceiver mWimaxJalroRiaReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if ((intent.getAction().equals("android.net.wimax.WIMAX_RESPONSE"))) {

				Log.i(TAG, " WIMAX_RESPONSE_ACTION");
				// A reply carries no indication of which request it answers, so type, set before
				// the request, decides how the bytes are read.
				switch (type) {
				case TYPE_JALRORIA_READ:
					HandleJalroRiaReadResp(intent);
					break;
				case TYPE_JALRORIA_WRT:
					// A write reply means the write attempt is over, so the disconnect-in-progress
					// flag is cleared both in the manager and locally before the reply is handled.
					mWimaxManager.setMruWorking(false);
					setMruWorkingStatus(false);
					HandleJalroRiaWriteResp(intent);
					break;
				case TYPE_JALRORIA_UPDT:
					HandleJalroRiaUpdateResp(intent);
					break;
				case TYPE_PRT_READ:
					HandlePrtReadResp(intent);
					break;
				case TYPE_PRT_WRT:
					mWimaxManager.setMruWorking(false);
					setMruWorkingStatus(false);
					HandlePrtWriteResp(intent);
					break;
				case TYPE_PRT_UPDT:
					HandlePrtUpdateResp(intent);
					break;
				default:
					break;
				}
			} else if ((intent.getAction()
					.equals("android.net.wimax.WIMAX_STATE_CHANGE"))) {
				// State changes matter only for a write that is waiting for a disconnect.
				handleWimaxStateChange(intent);
			}
		}

	};
	/**
	 * Parses one read reply for a JALRORIA entry. A reply of 0x01 followed by data holds a value;
	 * anything else ends the JALRORIA pass and starts the priority pass at index 0.
	 */
	private void HandleJalroRiaReadResp(Intent arg) {

		Log.i(TAG, " HandleJalroRiaReadResp called ");
		byte[] respJalroRiaArray;

		respJalroRiaArray = arg.getByteArrayExtra(EXTRA_WIMAX_OMADM_RESP_DATA);

		if (respJalroRiaArray != null && respJalroRiaArray.length > 0) {

			// A lone 0x01 byte, or a different first byte, falls to the else branch and is taken
			// as the end of the entries.
			if (respJalroRiaArray[0] == 0x01 && respJalroRiaArray.length != 1) {
				Log.i(TAG, " reading callback ");
				// The header is five bytes: status, a two-byte tag and a two-byte length, so
				// shorter data cannot hold a value.
				if (respJalroRiaArray.length < 5) {
					Log.e(TAG, "HandleJalroRiaReadResp response too short");
					return;
				}

				// Tag and length are little-endian pairs; for example, length bytes 0x06, 0x00
				// give 6 through byteToInt.
				byte[] nTagArray = new byte[2];
				byte[] nLenArray = new byte[2];

				nTagArray[0] = respJalroRiaArray[1];
				nTagArray[1] = respJalroRiaArray[2];

				nLenArray[0] = respJalroRiaArray[3];
				nLenArray[1] = respJalroRiaArray[4];

				long tag = byteToInt(nTagArray);
				long len = byteToInt(nLenArray);
				Log.i(TAG, "HandleJalroRiaReadResp tag =" + tag + "  len =  " + len);
				// The value must fit after the five header bytes. With an 11-byte reply, a length
				// of 6 passes (6 is not above 11 - 5) and bytes 5 to 10 are read. On failure the
				// method returns without sending a request, so the chain stops there.
				if (len > respJalroRiaArray.length - 5) {
					Log.e(TAG, "HandleJalroRiaReadResp invalid length " + len);
					return;
				}

				// The bytes are decoded with the platform default charset.
				String sValue = new String(respJalroRiaArray, 5, (int) len);
				Log.i(TAG, "HandleJalroRiaReadResp value  =" + sValue);
				Log.i(TAG, "***********napid************");
				jalroRiaArray.add(sValue);

				// Advancing count before posting MSG_READ_JALRORIA makes the handler request the
				// next index, since readJalroRia reads count.
				count++;
				type = TYPE_JALRORIA_READ;
				Message msg = mHandler.obtainMessage(MSG_READ_JALRORIA);
				mHandler.sendMessage(msg);
			} else {
				Log.i(TAG, "HandleJalroRiaReadResp Total JALRORIA   =" + count);
				count = 0;
				type = TYPE_PRT_READ;
				Message msg = mHandler.obtainMessage(MSG_READ_PRT);
				mHandler.sendMessage(msg);

			}

		}

	}

	/**
	 * Handles the reply to writeJalroRia. Only a single 0x01 byte counts as success, and it moves
	 * the flow to the update request.
	 */
	private void HandleJalroRiaWriteResp(Intent arg) {
		byte[] respJalroRiaArray;
		Log.i(TAG, "inside HandleJalroRiaWriteResp ");
		respJalroRiaArray = arg.getByteArrayExtra(EXTRA_WIMAX_OMADM_RESP_DATA);

		if (respJalroRiaArray != null && respJalroRiaArray.length > 0) {
			int resultByte = respJalroRiaArray[0]; 
			// A longer reply, even one starting with 0x01, is treated as a failure and is only
			// logged, which leaves type unchanged.
			if ((respJalroRiaArray.length == 1) && (resultByte == 0x01)) {
				// Success
				Log
						.i(TAG,
								"HandleJalroRiaWriteResp write callback success and calling update");
				// Setting type to TYPE_JALRORIA_UPDT first routes the reply to OdbUpdateReq to
				// HandleJalroRiaUpdateResp.
				type = TYPE_JALRORIA_UPDT;
				Message msg = mHandler.obtainMessage(MSG_UPDATE_JALRORIA);
				mHandler.sendMessage(msg);

			} else {
				Log.e(TAG, "HandleJalroRiaWriteResp failed jalroria write " + count);

			}
		}
	}

	/**
	 * After a successful update, discards the cached values and restarts the full read chain, so
	 * the list reflects what the modem now holds.
	 */
	private void HandleJalroRiaUpdateResp(Intent arg) {

		Log.i(TAG, " HandleJalroRiaUpdateResp ");
		byte[] respJalroRiaArray;
		respJalroRiaArray = arg.getByteArrayExtra(EXTRA_WIMAX_OMADM_RESP_DATA);

		if (respJalroRiaArray != null && respJalroRiaArray.length > 0) {
			int res = respJalroRiaArray[0]; 

			if ((res == 0x01) && (respJalroRiaArray.length == 1)) {
				Log.i(TAG, " HandleJalroRiaUpdateResp sucess and calling read ");

				// Both working lists are cleared, because the reread appends from index 0 and
				// would otherwise duplicate entries.
				jalroRiaArray.clear();
				prtArray.clear(); 
				count = 0;
				type = TYPE_JALRORIA_READ;
				Message msg = mHandler.obtainMessage(MSG_READ_JALRORIA);
				mHandler.sendMessage(msg);

			} else {
				Log.e(TAG, "HandleJalroRiaUpdateResp failed jalroria update " + count);
			}
		}
	}

	/**
	 * Parses one priority read reply with the same five-byte header as HandleJalroRiaReadResp. A
	 * value reply requests the next index, and the ending reply publishes both lists to the
	 * adapter.
	 */
	private void HandlePrtReadResp(Intent arg) {

		Log.i(TAG, " HandlePrtReadResp ");
		byte[] respPrtIdArray;

		respPrtIdArray = arg.getByteArrayExtra(EXTRA_WIMAX_OMADM_RESP_DATA);
		if (respPrtIdArray != null && respPrtIdArray.length > 0) {

			// A lone 0x01 byte or another first byte ends the priority pass.
			if ((respPrtIdArray[0] == 0x01) && (respPrtIdArray.length != 1)) { 

				Log.i(TAG, " HandlePrtReadResp reading callback ");
				if (respPrtIdArray.length < 5) {
					Log.e(TAG, "HandlePrtReadResp response too short");
					return;
				}

				byte[] nTagArray = new byte[2];
				byte[] nLenArray = new byte[2];

				nTagArray[0] = respPrtIdArray[1];
				nTagArray[1] = respPrtIdArray[2];

				nLenArray[0] = respPrtIdArray[3];
				nLenArray[1] = respPrtIdArray[4];

				long tag = byteToInt(nTagArray);
				long len = byteToInt(nLenArray);
				Log.i(TAG, "HandlePrtReadResp tag =" + tag + "  len =  " + len);
				if (len > respPrtIdArray.length - 5) {
					Log.e(TAG, "HandlePrtReadResp invalid length " + len);
					return;
				}

				String sValue = new String(respPrtIdArray, 5, (int) len);
				Log.i(TAG, "HandlePrtReadResp value  =" + sValue);
				Log.i(TAG, "------------prt----------------");
				prtArray.add(sValue);
				count++;
				Log.i(TAG, "HandlePrtReadResp calling readprt for count 1 ");

				// type is already TYPE_PRT_READ here. Setting it again keeps the next reply routed
				// to this method.
				type = TYPE_PRT_READ;
				Message msg = mHandler.obtainMessage(MSG_READ_PRT);
				mHandler.sendMessage(msg);

			} else {

				// Both passes are done here: count goes back to 0, and the adapter lists are
				// rebuilt from the working lists.
				Log.i(TAG, "HandlePrtReadResp Total Priority =" + count);
				count = 0;
				// The adapter lists are cleared before copying, so a repeated read replaces rather
				// than appends.
				listJalroRiaArray.clear();
				listPrtArray.clear();

				for (int i = 0; i < jalroRiaArray.size(); ++i) {
					listJalroRiaArray.add(jalroRiaArray.get(i));
				}

				for (int i = 0; i < prtArray.size(); ++i) {
					listPrtArray.add(prtArray.get(i));
				}

				// The adapter reads the static lists directly, so only a change notification is
				// needed.
				refreshJalroRiaList();
			}
		}
	}

	/**
	 * Handles the reply to writePrt. A single 0x01 byte leads to the update request; any other
	 * reply is only logged.
	 */
	private void HandlePrtWriteResp(Intent arg) {
		Log.i(TAG, " HandlePrtWriteResp entered");
		byte[] respPrtIdArray;
		respPrtIdArray = arg.getByteArrayExtra(EXTRA_WIMAX_OMADM_RESP_DATA);

		if (respPrtIdArray != null && respPrtIdArray.length > 0) {
			int res = respPrtIdArray[0]; 

			// type is switched before the update message, so the update reply reaches
			// HandlePrtUpdateResp.
			if ((res == 0x01) && (respPrtIdArray.length == 1)) {
				Log.i(TAG, " HandlePrtWriteResp sucess ");
				type = TYPE_PRT_UPDT;
				Message msg = mHandler.obtainMessage(MSG_UPDATE_PRT);
				mHandler.sendMessage(msg);
			} else {
				Log.e(TAG, "HandlePrtWriteResp failed prt write " + count);
			}
		}
	}

	/**
	 * After a successful priority update, clears the caches and rereads from the JALRORIA pass
	 * onward, as HandleJalroRiaUpdateResp does.
	 */
	private void HandlePrtUpdateResp(Intent arg) {
		Log.i(TAG, " HandlePrtUpdateResp entered");
		byte[] respPrtIdArray;
		respPrtIdArray = arg.getByteArrayExtra(EXTRA_WIMAX_OMADM_RESP_DATA);
		if (respPrtIdArray != null && respPrtIdArray.length > 0) {
			int res = respPrtIdArray[0]; 
			// Success is again a reply of exactly one 0x01 byte.
			if ((res == 0x01) && (respPrtIdArray.length == 1)) {
				Log.i(TAG, " HandlePrtUpdateResp sucess ");
				jalroRiaArray.clear();
				prtArray.clear();
				count = 0;
				type = TYPE_JALRORIA_READ;
				Message msg = mHandler.obtainMessage(MSG_READ_JALRORIA);
				mHandler.sendMessage(msg);

			} else {
				Log.e(TAG, " HandlePrtUpdateResp fails ");
			}
		}
	}

	/**
	 * Runs modem calls on the activity's looper. Broadcast handlers and click listeners post here
	 * instead of calling the modem directly, so each request starts after the current callback
	 * returns.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_READ_JALRORIA:
				// count is boxed to Byte for the call, and its current value is the entry index
				// requested.
				readJalroRia(count);
				break;
			case MSG_READ_PRT:
				readPrt(count);
				break;
			case MSG_UPDATE_JALRORIA:
				// Both update messages issue the same request; type, set by the sender, decides
				// which handler gets the reply.
				mWimaxManager.OdbUpdateReq();
				break;
			case MSG_UPDATE_PRT:
				mWimaxManager.OdbUpdateReq();
				break;
			case MSG_WRITE_JALRORIA:
				// The value travels in msg.obj and is kept in a field, because the write may be
				// delayed until a disconnect broadcast arrives.
				jalroRiaValue = (String) msg.obj;
				checkWimaxStateAndUpdate();
				break;
			case MSG_WRITE_PRT:
				prtValue = (String) msg.obj;
				checkWimaxStateAndUpdate();
				break;

			}
		}
	};

 
	/**
	 * Accepts a JALRORIA value only if the trimmed text is exactly six characters, all letters or
	 * digits. A valid value is posted for writing; any other input shows the warning dialog.
	 */
	View.OnClickListener mJalroRiaOkListner = new View.OnClickListener() {

		public void onClick(View arg0) {

			// For example, "ab12cd" passes; "ab12c" (five characters) and "ab-12c" (contains a
			// dash) both fail.
			if (jalroRiaText.getText().toString().trim().length() == 6
					&& IsLetterOrDigit(jalroRiaText.getText().toString().trim())) {
				Log.i(TAG, "*********calling write JALRORIA ");
				type = TYPE_JALRORIA_WRT;
				Message msg = mHandler.obtainMessage(MSG_WRITE_JALRORIA);
				msg.obj = jalroRiaText.getText().toString().trim();
				mHandler.sendMessage(msg);
				// The field is emptied before the dialog closes, because the dialog is reused the
				// next time it is shown.
				jalroRiaText.setText("");
				dismissDialog(DIALOG_WRT_JALRORIA);
			} else {
				jalroRiaText.setText("");
				showDialog(DIALOG_WRNG_JALRORIA);
			}

		}
	};

	/**
	 * Closes the JALRORIA dialog without writing and sets count back to 0.
	 */
	View.OnClickListener mJalroRiaCancelListner = new View.OnClickListener() {

		public void onClick(View arg0) {
			Log.i("WIMAX", "cancel Pressed");
			count=0;
			jalroRiaText.setText("");
			dismissDialog(DIALOG_WRT_JALRORIA);

		}
	};

	/**
	 * Accepts only the exact strings "1" to "4" after trimming. Anything else, including "01" or
	 * "5", shows the priority warning dialog.
	 */
	View.OnClickListener mPrtOkListner = new View.OnClickListener() {

		public void onClick(View arg0) {
			Log.i("WIMAX", "------" + prtIdText.getText().toString().trim());
			String prt = prtIdText.getText().toString().trim();
			if ((prt.compareTo("1") == 0) || (prt.compareTo("2") == 0)
					|| (prt.compareTo("3") == 0) || (prt.compareTo("4") == 0)) {
				type = TYPE_PRT_WRT;
				Message msg = mHandler.obtainMessage(MSG_WRITE_PRT);
				msg.obj = prt.trim();
				mHandler.sendMessage(msg);
				prtIdText.setText("");
				dismissDialog(DIALOG_WRT_PRT);
			} else {
				prtIdText.setText("");
				showDialog(DIALOG_WRNG_PRT);
			}

		}
	};

 
	/**
	 * Closes the priority dialog without writing; unlike the JALRORIA cancel, it leaves count as
	 * it is.
	 */
	View.OnClickListener mPrtCancelListner = new View.OnClickListener() {

		public void onClick(View arg0) {
			Log.i("WIMAX", "cancel Pressed");
			prtIdText.setText("");
			dismissDialog(DIALOG_WRT_PRT);

		}
	};

	/**
	 * Builds one row per entry in listJalroRiaArray. Each row shows the value and the priority at
	 * the same position, and recycled rows keep their child views in a ViewHolder tag.
	 */
	private static class dataAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public dataAdapter(Context context) {

			mInflater = LayoutInflater.from(context);

		}

		public int getCount() {
			return listJalroRiaArray.size();
		}

		/**
		 * Returns the position itself, not the stored string; callers needing the text read the
		 * static lists.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Only a new row is inflated and searched for its child views; a recycled row reuses
			// the holder stored in its tag.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.jalroria_list_item, null);

				holder = new ViewHolder();
				holder.jalroRiaLabel = (TextView) convertView
						.findViewById(R.id.jalroria_label);
				holder.jalroRiaValue = (TextView) convertView
						.findViewById(R.id.jalroria_value);
				holder.jalroRiaPrtLabel = (TextView) convertView
						.findViewById(R.id.prt_label);
				holder.jalroRiaPrtValue = (TextView) convertView
						.findViewById(R.id.prt_value);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			holder.jalroRiaLabel.setText("JALRORIA:");
			holder.jalroRiaPrtLabel.setText("PRIORITY:");

			// The size checks keep an empty list from being indexed. If a list is empty, the value
			// fields keep whatever text the recycled row had.
			if (listJalroRiaArray.size() != 0) {

				holder.jalroRiaValue.setText(listJalroRiaArray.get(position));
			}
			if (listPrtArray.size() != 0) {

				holder.jalroRiaPrtValue.setText(listPrtArray.get(position));
			}

			return convertView;
		}

		/**
		 * Caches a row's four text views so getView does not call findViewById again for recycled
		 * rows.
		 */
		static class ViewHolder {
			TextView jalroRiaLabel;
			TextView jalroRiaValue;
			TextView jalroRiaPrtLabel;
			TextView jalroRiaPrtValue;
		}

	}
 
	/**
	 * Builds and sends a read request for JALRORIA entry index. The request is a chain of tag
	 * records appended into a 256-byte buffer, ending with the entry index as decimal text and the
	 * NAP-ID name. The value itself arrives later in a WIMAX_RESPONSE broadcast.
	 */
	void readJalroRia(Byte index) {

		byte[] byReq = new byte[256];

		int nIndex;
		int nBufferLen;
		int nTlvIndex;
		String sValue;
		byte byIndex;
		nBufferLen = 256;
		nIndex = 0;
		byIndex = index;

		// 0x1F4 WiMAXSupp
		sValue = "WiMAXSupp";
		nTlvIndex = 0x1F4;
		// makeOdbTlvData is given the free space left and its return value is added to nIndex, so
		// each record is written right after the previous one.
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F5 Operator
		sValue = "Operator";
		nTlvIndex = 0x1F5;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = "Sprint";
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F6 Network Parameters
		sValue = "NetworkParameters";
		nTlvIndex = 0x1F6;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F9 CAPL
		sValue = "CAPL";
		nTlvIndex = 0x1F9;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FA
		sValue = "Entries";
		nTlvIndex = 0x1FA;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = new Byte(byIndex).toString();
		// The entry index is sent as decimal text; for example, index 3 becomes the one-byte
		// string "3", and -128 becomes "-128".
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FB
		sValue = "NAP-ID";
		nTlvIndex = 0x1FB;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// Only the nIndex bytes actually filled are copied into a right-sized array, so the unused
		// tail of the 256-byte buffer is not sent.
		byte[] byTlvData = new byte[nIndex];
		String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
				byReq[2], byReq[3]);
		Log.i(TAG, "strBuf = " + strBuf);
		// The hex strings around this copy log the first four bytes before and after it.
		System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

		String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
				byTlvData[1], byTlvData[2], byTlvData[3]);
		Log.i(TAG, "strTlv = " + strTlv);
		Log.i(TAG, "in readnapid OdbReadReq is callled");
		// A return of 0x01 means the request was accepted. Either way nothing else is triggered
		// here: the chain moves on only when the reply broadcast arrives.
		int nRet = mWimaxManager.OdbReadReq(byTlvData);
		Log.i(TAG, "nRet = " + nRet);
		final int SUCCESS = 0x01; 
		if (nRet == SUCCESS) {
			Log.i(TAG, "in readnapid odbReadReq is success waiting for intent");
		} else {
			Log.e(TAG, "readnapid odbReadReq failed");

		}

	}

 
	/**
	 * Builds and sends a read request for the priority of entry index. The tag path is the same as
	 * in readJalroRia, except that the last record names Priority instead of NAP-ID.
	 */
	void readPrt(Byte index) {

		byte[] byReq = new byte[256];
		int nIndex;
		int nBufferLen;
		int nTlvIndex;
		String sValue;
		byte byIndex;
		nBufferLen = 256;
		nIndex = 0;
		byIndex = index;

		// 0x1F4 WiMAXSupp
		sValue = "WiMAXSupp";
		nTlvIndex = 0x1F4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F5 Operator
		sValue = "Operator";
		nTlvIndex = 0x1F5;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = "Sprint";
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F6 Network Parameters
		sValue = "NetworkParameters";
		nTlvIndex = 0x1F6;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F9 CAPL
		sValue = "CAPL";
		nTlvIndex = 0x1F9;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FA
		sValue = "Entries";
		nTlvIndex = 0x1FA;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = new Byte(byIndex).toString();
		// The index is again sent as decimal text, taken from count by the handler.
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FC
		sValue = "Priority";
		nTlvIndex = 0x1FC;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		byte[] byTlvData = new byte[nIndex];
		String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
				byReq[2], byReq[3]);
		Log.i(TAG, "strBuf = " + strBuf);
		System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

		String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
				byTlvData[1], byTlvData[2], byTlvData[3]);
		Log.i(TAG, "strTlv = " + strTlv);
		Log.i(TAG, "in readPrt OdbReadReq is callled");
		int nRet = mWimaxManager.OdbReadReq(byTlvData);
		Log.i(TAG, "nRet = " + nRet);
		final int SUCCESS = 0x01; 
		if (nRet == SUCCESS) {
			Log.i(TAG, "in read prt  odbReadReq is success waiting for intent");
		} else {
			Log.e(TAG, "readprt odbreadreq failed");
		}

	}

 
	/**
	 * Builds a write request that stores jalroRia at entry index. The tag path is the same as the
	 * read requests, but the last record carries the new value instead of a name. The reply goes
	 * to HandleJalroRiaWriteResp because type is TYPE_JALRORIA_WRT.
	 */
	void writeJalroRia(String jalroRia, byte index) {
		byte[] byReq = new byte[256];
		int nIndex;
		int nBufferLen;
		int nTlvIndex;
		String sValue;
		byte byIndex;
		nBufferLen = 256;
		nIndex = 0;
		byIndex = index;

		// 0x1F4 WiMAXSupp
		sValue = "WiMAXSupp";
		nTlvIndex = 0x1F4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F5 Operator
		sValue = "Operator";
		nTlvIndex = 0x1F5;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = "Sprint";
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F6 Network Parameters
		sValue = "NetworkParameters";
		nTlvIndex = 0x1F6;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F9 CAPL
		sValue = "CAPL";
		nTlvIndex = 0x1F9;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FA
		sValue = "Entries";
		nTlvIndex = 0x1FA;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = new Byte(byIndex).toString();
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FB
		sValue = jalroRia;
		// The length passed is the encoded byte count, not the character count, so letters outside
		// ASCII that pass IsLetterOrDigit are measured by their encoded size.
		nTlvIndex = 0x1FB;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.getBytes().length, sValue.getBytes());

		byte[] byTlvData = new byte[nIndex];

		String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
				byReq[2], byReq[3]);
		Log.i(TAG, "strBuf = " + strBuf);
		System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

		String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
				byTlvData[1], byTlvData[2], byTlvData[3]);
		Log.i(TAG, "strTlv = " + strTlv);

		Log.i(TAG, "in writeJalroRia writeJalroRia is callled");
		// Only the immediate return is logged here; success or failure of the write itself is
		// decided by the later reply.
		int nRet = mWimaxManager.OdbWriteReq(byTlvData);
		Log.i(TAG, "nRet value for write jalroria = " + nRet);
		final int SUCCESS = 0x01; 
		if (nRet == SUCCESS) {
			Log.i(TAG, " OdbWriteReq for jalroria success");
		} else {
			Log.e(TAG, "OdbWriteReq for jalroria failed");
		}

	}

	/**
	 * Builds a write request that stores a priority value at entry index, ending the same tag path
	 * with the Priority tag carrying value.
	 */
	void writePrt(String value, byte index) {
		byte[] byReq = new byte[256];
		int nIndex;
		int nBufferLen;
		int nTlvIndex;
		String sValue;
		byte byIndex;

		nBufferLen = 256;
		nIndex = 0;
		byIndex = index;

		// 0x1F4 WiMAXSupp
		sValue = "WiMAXSupp";
		nTlvIndex = 0x1F4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F5 Operator
		sValue = "Operator";
		nTlvIndex = 0x1F5;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = "Sprint";
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F6 Network Parameters
		sValue = "NetworkParameters";
		nTlvIndex = 0x1F6;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1F9 CAPL
		sValue = "CAPL";
		nTlvIndex = 0x1F9;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FA
		sValue = "Entries";
		nTlvIndex = 0x1FA;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0xE4
		sValue = new Byte(byIndex).toString();
		nTlvIndex = 0xE4;
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		// 0x1FC
		sValue = value;
		nTlvIndex = 0x1FC;
		// The character count is used as the length; for the accepted inputs "1" to "4", this
		// equals the byte count.
		nIndex += mWimaxManager.makeOdbTlvData(byReq, nIndex, nBufferLen
				- nIndex, nTlvIndex, sValue.length(), sValue.getBytes());

		byte[] byTlvData = new byte[nIndex];

		String strBuf = String.format("%02X%02X-%02X%02X", byReq[0], byReq[1],
				byReq[2], byReq[3]);
		Log.i(TAG, "strBuf = " + strBuf);
		System.arraycopy(byReq, 0, byTlvData, 0, nIndex);

		String strTlv = String.format("%02X%02X-%02X%02X", byTlvData[0],
				byTlvData[1], byTlvData[2], byTlvData[3]);
		Log.i(TAG, "strTlv = " + strTlv);

		Log.i(TAG, "in writePrt OdbWriteReq is callled");
		// The reply is routed to HandlePrtWriteResp because type is TYPE_PRT_WRT.
		int nRet = mWimaxManager.OdbWriteReq(byTlvData);
		Log.i(TAG, "nRet value for write jalroria = " + nRet);
		final int SUCCESS = 0x01; 
		if (nRet == SUCCESS) {
			Log.i(TAG, "for PRT  OdbWriteReq success");
		} else {
			Log.i(TAG, "for PRT OdbWriteReq failed");
		}
	}

	/**
	 * Combines bytes least-significant first; for example, {0x05, 0x01} gives 5 + 1*256 = 261. The
	 * & 0xFF keeps bytes from 0x80 upward positive, so {0xFF, 0x00} gives 255, not -1.
	 */
	public static long byteToInt(byte[] by) { 
		long value = 0;
		long shift = 0;

		for (int i = 0; i < by.length; i++) { 
			value += (by[i] & 0xFF) << (8 * shift);
			shift++;
		}
		Log.i("WiMAX", "value LSB" + value);
		return value;
	}

	/**
	 * Sets up the list and its adapter once. The modem reading starts in onResume, so it is
	 * repeated every time the activity returns to the foreground.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate is callled");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.jalroria);

		// The manager is looked up by the service name "WiMax" and used by every modem call in
		// this class.
		mWimaxManager = (WimaxManager) getSystemService("WiMax");

		jalroRiaAdapter = new dataAdapter(this);
		setListAdapter(jalroRiaAdapter);

		// Registering the activity as the context-menu listener makes a long press on a row call
		// onCreateContextMenu.
		getListView().setOnCreateContextMenuListener(this);
		getListView().setDividerHeight(2);

		count = 0;
		type = TYPE_JALRORIA_READ;

	}

	/**
	 * Registers the receiver, then clears every list and starts a full read chain from index 0 if
	 * the modem is enabled. If the modem is off, the list stays empty.
	 */
	@Override
	protected void onResume() {
		Log.i(TAG, "onResume is callled");
		super.onResume();

		mWimaxnapIdRespFilter = new IntentFilter();
		mWimaxnapIdRespFilter.addAction("android.net.wimax.WIMAX_RESPONSE");
		mWimaxnapIdRespFilter.addAction("android.net.wimax.WIMAX_STATE_CHANGE");
		// Registered on the application context, so onPause must unregister from the same context.
		getApplicationContext().registerReceiver(mWimaxJalroRiaReceiver,
				mWimaxnapIdRespFilter);

		jalroRiaArray.clear();
		prtArray.clear();
		listJalroRiaArray.clear();
		listPrtArray.clear();
		refreshJalroRiaList();

		// CheckWimaxOn also shows a toast when the modem is off.
		if (false == CheckWimaxOn()) {
			listJalroRiaArray.clear();
			listPrtArray.clear();
			jalroRiaArray.clear();
			prtArray.clear();
			refreshJalroRiaList();
		} else {
			// count and type must be reset before the first read message, because the handler
			// reads count and the receiver dispatches on type.
			count = 0;
			type = TYPE_JALRORIA_READ;
			Message msg = mHandler.obtainMessage(MSG_READ_JALRORIA);
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Clears the disconnect-wait flag in both places and stops listening for replies, so a write
	 * cut short by leaving the screen is not resumed later.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause is callled");
		mWimaxManager.setMruWorking(false);
		setMruWorkingStatus(false);
		getApplicationContext().unregisterReceiver(mWimaxJalroRiaReceiver);
		// Only the working lists are cleared here; the displayed lists are cleared in onResume.
		prtArray.clear();
		jalroRiaArray.clear();

	}

	/**
	 * Offers the two write actions for the long-pressed row.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("Choose JALRORIA Actions");

		menu.add(0, OPTION_MENU_WRT_JALRORIA, 0, "Write Jalroria");
		menu.add(0, OPTION_MENU_WRT_PRT, 0, "Write Priority");
	}

	/**
	 * Stores the long-pressed row position in count, since the write requests use count as the
	 * entry index, then opens the matching input dialog.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		boolean result;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The cast to byte means positions above 127 wrap to negative values.
		count = (byte) menuInfo.position;
		Log.i(TAG, "listItemPos = " + count);
		switch (item.getItemId()) {

		case OPTION_MENU_WRT_JALRORIA:
			showDialog(DIALOG_WRT_JALRORIA);
			result = true;
			break;

		case OPTION_MENU_WRT_PRT:
			showDialog(DIALOG_WRT_PRT);
			result = true;
			break;

		default:
			result = false;
			break;
		}

		return result;

	}

	/**
	 * Tells the list view to reread the static lists through the adapter.
	 */
	void refreshJalroRiaList() {
		((BaseAdapter) jalroRiaAdapter).notifyDataSetChanged();
	}

	/**
	 * Called by showDialog the first time each id is used. Later calls reuse the same dialog, so
	 * the text fields and buttons set up here belong to that first instance.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch (id) {

		case DIALOG_WRT_JALRORIA:
			dialog = createJalroRiaDlg();
			break;
		case DIALOG_WRT_PRT:
			dialog = createPrtDlg();
			break;

		case DIALOG_WRNG_JALRORIA:
			// The warning dialogs' OK button reopens the matching input dialog so the user can try
			// again.
			dialog = new AlertDialog.Builder(JALRORIAActivity.this).setTitle(
					"Wrong value entered!!!")
					.setIcon(android.R.drawable.ic_dialog_alert).setMessage(
							"Please enter exactly 6 digits value").setNeutralButton(
							"OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									showDialog(DIALOG_WRT_JALRORIA);

								}
							}).create();

			break;
		case DIALOG_WRNG_PRT:
			dialog = new AlertDialog.Builder(JALRORIAActivity.this).setTitle(
					"Wrong value entered!!!")
					.setIcon(android.R.drawable.ic_dialog_alert).setMessage(
							"Please enter value from 1-4").setNeutralButton(
							"OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									showDialog(DIALOG_WRT_PRT);

								}
							}).create();

			break;
		default:
			dialog = null;
			break;
		}
		return dialog;

	}

	/**
	 * Builds the JALRORIA input dialog and stores its text field in jalroRiaText, which
	 * mJalroRiaOkListner reads.
	 */
	Dialog createJalroRiaDlg() {
		Dialog dialog = new Dialog(this);

		dialog.setContentView(R.layout.edit_dlg);
		dialog.setTitle("Write JALRORIA");
		jalroRiaText = (EditText) dialog.findViewById(R.id.id_nap_Text);
		jalroRiaText.setText("");

		okBtn = (Button) dialog.findViewById(R.id.ok);
		CancelBtn = (Button) dialog.findViewById(R.id.cancel);

		// okBtn and CancelBtn are shared with createPrtDlg and are overwritten there; the
		// listeners attached here stay on this dialog's buttons.
		okBtn.setOnClickListener(mJalroRiaOkListner);
		CancelBtn.setOnClickListener(mJalroRiaCancelListner);
		dialog.setOwnerActivity(this);

		return dialog;
	}

	/**
	 * Returns true only for a non-empty string made up entirely of letters or digits, as judged by
	 * Character.isLetterOrDigit. Null and "" give false.
	 */
	public static boolean IsLetterOrDigit(String s) {
		boolean result;
		if (s == null) {
			result = false;
		} else if (s.length() == 0) {
			result = false;
		} else {
			for (int i = 0; i < s.length(); i++) {
				// Stops at the first other character; for example, "ab1 2" fails at the space.
				if (!Character.isLetterOrDigit(s.charAt(i))) {
					return false;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Builds the priority input dialog from the same layout as the JALRORIA dialog, storing its
	 * text field in prtIdText for mPrtOkListner.
	 */
	Dialog createPrtDlg() {
		Dialog dialog = new Dialog(this);

		dialog.setContentView(R.layout.edit_dlg);
		dialog.setTitle("Write Priority");
		prtIdText = (EditText) dialog.findViewById(R.id.id_nap_Text);
		prtIdText.setHint("Please Enter Priority value");
		okBtn = (Button) dialog.findViewById(R.id.ok);
		CancelBtn = (Button) dialog.findViewById(R.id.cancel);

		okBtn.setOnClickListener(mPrtOkListner);
		CancelBtn.setOnClickListener(mPrtCancelListner);
		dialog.setOwnerActivity(this);

		return dialog;
	}

	/**
	 * Returns whether the modem is enabled, and shows a long toast asking the user to turn it on
	 * when it is not.
	 */
	private boolean CheckWimaxOn() {
		Log.d(TAG, "CheckWimaxOn");
		boolean ret;
		if (mWimaxManager.isWimaxEnabled() == true) {
			Log.d(TAG, "WiMAX modem is ON");
			ret = true;
		} else {
			Toast.makeText(this,
					"WiMAX modem is OFF , Please turn on WiMAX in Settings!",
					Toast.LENGTH_LONG).show();
			Log.d(TAG, "WiMAX modem is OFF");
			ret = false;
		}
		return ret;
	}

	/**
	 * Passes configuration changes to the superclass and logs them.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onconfig change called");
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Performs a pending write or first disconnects the modem. In scanning, ready, address,
	 * connecting or connected states it sets the wait flag and disconnects; the DISCONNECTED
	 * broadcast then calls this method again. In any other state it writes the stored value for
	 * row count right away.
	 */
	private void checkWimaxStateAndUpdate() {
		WimaxState wimaxState = mWimaxManager.getWimaxState();
		if ((wimaxState == WimaxState.SCANNING)
				|| (wimaxState == WimaxState.READY)
				|| (wimaxState == WimaxState.OBTAINING_IPADDR)
				|| (wimaxState == WimaxState.CONNECTING)
				|| (wimaxState == WimaxState.CONNECTED)) {
			Log
					.i(TAG,
							"in checkWimaxStateAndUpdate state is other then disconnected");
			// The flag must be set before disconnect, because handleWimaxStateChange only calls
			// back here when it finds the flag true.
			mWimaxManager.setMruWorking(true);
			setMruWorkingStatus(true);
			mWimaxManager.disconnect();
		} else {

			Log.i(TAG, "inside  checkWimaxStateAndUpdate else part");
			// The wait is over once the write is issued, so a later DISCONNECTED broadcast does
			// not repeat it.
			setMruWorkingStatus(false);
			// type, set by the OK listener, decides whether the stored JALRORIA value or priority
			// value is written; other types write nothing.
			switch (type) {
			case TYPE_JALRORIA_WRT:
				Log.i(TAG, "******write jalroria called  ");
				writeJalroRia(jalroRiaValue, count);
				break;
			case TYPE_PRT_WRT:
				Log.i(TAG, "****** writePrt called  ");
				writePrt(prtValue, count);
				break;
			}
		}
	}

	/**
	 * Read by handleWimaxStateChange to tell a disconnect started by a pending write from any
	 * other disconnect.
	 */
	private boolean getMruWorkingStatus() {
		return mruUpdtState;
	}

	private void setMruWorkingStatus(boolean mruStateVal) {
		mruUpdtState = mruStateVal;
	}

	/**
	 * Resumes a pending write once the modem reports DISCONNECTED. Other states, and disconnects
	 * without the wait flag, are ignored.
	 */
	public void handleWimaxStateChange(Intent intent) {
		final WimaxState wimaxState = intent.getParcelableExtra("WimaxState");
		// The state comes from the "WimaxState" parcelable extra of the broadcast.
		if (wimaxState == WimaxState.DISCONNECTED) {
			Log.i(TAG, "DisConnected");
			if (getMruWorkingStatus() == true) {
				Log.i(TAG,
						"in handleWimaxStateChange calling  checkwimaxsate");
				checkWimaxStateAndUpdate();
			}
		}
	}
}
