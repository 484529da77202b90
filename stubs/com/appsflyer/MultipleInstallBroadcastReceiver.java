// Stands in for AppsFlyer's install referrer receiver: logs the referrer it is given.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MultipleInstallBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unlike AppsFlyer's receiver, it passes the broadcast to no other receiver.
		Log.d("AppsFlyerLib", "referrer " + intent.getStringExtra("referrer"));
	}
}
