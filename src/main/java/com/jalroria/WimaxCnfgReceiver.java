/*
 * Opens the Wimax_CFG screen when the platform's secret-code broadcast arrives with host
 * WiMAX_CFG, then confirms with a short toast; other hosts are only logged and other actions
 * ignored.
 */
package com.jalroria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class WimaxCnfgReceiver extends BroadcastReceiver {
	public static final String LOG_TAG = "Hidden_WiMAX";
	public static final String HIDDEN_NAME = "WiMAX_CFG";
	public static final String SECRET_CODE_ACTION = "android.provider.Telephony.SECRET_CODE";
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		mContext = context;
		Log.d(LOG_TAG, "Before Start Activity   " + intent.getAction() + intent.getData().getHost());
		if (intent.getAction().equals(SECRET_CODE_ACTION)) {
			if (intent.getData().getHost().equals(HIDDEN_NAME)) {
				i.setClass(context, Wimax_CFG.class);
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
				// activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				Toast.makeText(mContext, " " + HIDDEN_NAME + " is OK", Toast.LENGTH_SHORT).show();
			} else {
				Log.d(LOG_TAG, "error action");
			}
		}
	}
}
