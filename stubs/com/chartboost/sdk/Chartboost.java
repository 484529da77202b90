// Stands in for the Chartboost ad SDK: logs each lifecycle call it is given.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	private static final String TAG = "Chartboost";
	private static final Chartboost instance = new Chartboost();

	public static Chartboost sharedChartboost() {
		return instance;
	}

	// The last argument is Chartboost's delegate; the callers pass null.
	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d(TAG, "onCreate " + appId + " " + appSignature);
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart " + activity);
	}

	public void startSession() {
		// Only logs; Chartboost's SDK starts a session with its servers here.
		Log.d(TAG, "startSession");
	}
}
