// Stands in for TalkingData's ad tracking (TalkingDataAppCpa): logs each event it is given.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {

	private static final String TAG = "TalkingDataAppCpa";

	public static void init(Context context, String appId, String channel) {
		Log.d(TAG, "init " + appId + " channel " + channel);
	}

	public static void onRegister(String userId) {
		Log.d(TAG, "onRegister " + userId);
	}

	public static void onLogin(String userId) {
		Log.d(TAG, "onLogin " + userId);
	}

	/**
	 * Only logs; TalkingData's SDK sends the payment to its servers.
	 */
	public static void onPay(String userId, String orderId, int amount, String currency) {
		Log.d(TAG, "onPay " + userId + " " + orderId + " " + amount + " " + currency);
	}
}
