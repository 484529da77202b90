// Stands in for AppsFlyer's tracking library (AppsFlyerLib): logs each event with the key and currency set.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

	private static final String TAG = "AppsFlyerLib";
	private static String key;
	private static String currencyCode;

	public static void setAppsFlyerKey(String appsFlyerKey) {
		key = appsFlyerKey;
	}

	public static void setCurrencyCode(String code) {
		currencyCode = code;
	}

	public static void sendTracking(Context context) {
		Log.d(TAG, "launch, key " + key);
	}

	/**
	 * Only logs; AppsFlyer's library reports the event to its servers.
	 */
	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		Log.d(TAG, eventName + " " + eventValue + " " + currencyCode + ", key " + key);
	}
}
