// Stands in for the Facebook SDK's AppEventsLogger: logs each app event it is given.
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

	private static final String TAG = "AppEventsLogger";

	public static void activateApp(Context context, String appId) {
		// Only logs; the Facebook SDK reports the activation to Facebook.
		Log.d(TAG, "activateApp " + appId);
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.d(TAG, "logEvent " + eventName + " " + parameters);
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		Log.d(TAG, "logPurchase " + amount + " " + currency);
	}
}
