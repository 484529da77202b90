// Stands in for TalkingData's install referrer receiver: logs the referrer it is given.
package com.tendcloud.appcpa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only logs; TalkingData's receiver reports the referrer for install attribution.
		Log.d("ReferralReceiver", "referrer " + intent.getStringExtra("referrer"));
	}
}
