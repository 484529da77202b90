// Stands in for the QuareRio install referrer receiver: logs the referrer it is given.
package vn.quarerio.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("QuareRioTracker", "referrer " + intent.getStringExtra("referrer"));
	}
}
