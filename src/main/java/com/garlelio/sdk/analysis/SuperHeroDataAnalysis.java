/*
 * Reports one game's analytics events to several tracking SDKs. onInit starts TalkingData,
 * Facebook, Chartboost, AppsFlyer and a QuareRio tracker. onRegister, onLogin and onPay then send
 * each event to several of them, and getProductInfos returns seven fixed product ids. The pay path
 * reports the amount with truncation to TalkingData, and in full to Facebook and AppsFlyer.
 */
package com.garlelio.sdk.analysis;

import android.app.Activity;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.garlelio.sdk.util.DeviceUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import vn.quarerio.tracking.android.QuareRioTracker;

/**
 * Same events as the other implementations, plus an QuareRio tracking call at init and its own
 * product list.
 */
public class SuperHeroDataAnalysis implements DataAnalysisImpl {

	@Override
	public void onInit(Activity context) {
		// TalkingData is started with the device's advertising channel. The Facebook id is read
		// through a string resource named by ResourceUtil lookup.
		TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_APP_ID", DeviceUtil.getAdvChannel(context));
		AppEventsLogger.activateApp(context, context.getString(ResourceUtil.getStringId(context, "facebook_SiegeGrazingLandVietnam_app_id")));
		Chartboost cb = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		// Chartboost is brought up in order: onCreate with id and signature, onStart, then
		// startSession.
		cb.onCreate(context, appId, appSignature, null);
		cb.onStart(context);
		cb.startSession();
		// The AppsFlyer key must be set before sendTracking so the launch report uses it.
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
		AppsFlyerLib.sendTracking(context);
		// getInstance is called on each line with the same activity. The ap id is set before track
		// so the tracking call uses it.
		QuareRioTracker.getInstance(context).setApId("YOUR_QUARERIO_AP_ID");
		QuareRioTracker.getInstance(context).track();
	}

	@Override
	public void onRegister(int userId, Activity activity) {
		// talkingdata
		TalkingDataAppCpa.onRegister(String.valueOf(userId));
		// apps flyer
		AppsFlyerLib.sendTrackingWithEvent(activity,
				"registration", "");
		// facebook
		AppEventsLogger logger = AppEventsLogger.newLogger(activity);
		Bundle parameters = new Bundle();
		// The user id string goes into the registration-method field.
		parameters.putString("fb_registration_method", String.valueOf(userId));
		logger.logEvent("fb_mobile_complete_registration", parameters);
	}
	
	@Override
	public void onLogin(int userId, Activity activity) {
		// talking data
		TalkingDataAppCpa.onLogin(String.valueOf(userId));
		// apps flyer
		AppsFlyerLib.sendTrackingWithEvent(activity,
				"login", "");
	}

	@Override
	public void onPay(int userId, String orderId, double amount, String currencyType, Activity activity) {
		// talking data
		TalkingDataAppCpa.onPay(String.valueOf(userId), orderId, (int)amount, currencyType);
		// facebook
		AppEventsLogger logger = AppEventsLogger.newLogger(activity);
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", "gameOrderId");
		parameters.putString("fb_content_id", orderId);
		logger.logEvent("fb_mobile_purchase", parameters);
		// If currencyType is not a valid ISO 4217 code, Currency.getInstance throws. The
		// TalkingData and Facebook events have been sent by then, and AppsFlyer has not.
		logger.logPurchase(new BigDecimal(amount), Currency.getInstance(currencyType));
		// apps flyer
		AppsFlyerLib.setCurrencyCode(currencyType);
		AppsFlyerLib.sendTrackingWithEvent(activity, "purchase", String.valueOf(amount));
	}

	@Override
	public List<String> getProductInfos() {
		// A new list is built on each call, with seven ids ordered by their numeric suffix, from
		// 0.99 up to 99.99.
		List<String> productList = new ArrayList<String>();
		productList.add("product_cjyxvn_google_0.99");
		productList.add("product_cjyxvn_google_4.99");
		productList.add("product_cjyxvn_google_9.99");
		productList.add("product_cjyxvn_google_14.99");
		productList.add("product_cjyxvn_google_24.99");
		productList.add("product_cjyxvn_google_49.99");
		productList.add("product_cjyxvn_google_99.99");
		return productList;
	}

}
