/*
 * Connects a game's analytics to TalkingData, Facebook, Chartboost and AppsFlyer. onInit must run
 * first to start each SDK with its keys. Registration, login and payment are then each reported to
 * several of these services, and getProductInfos gives eight fixed store product ids.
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

public class HearthDataAnalysis implements DataAnalysisImpl {

	@Override
	public void onInit(Activity context) {
		// TalkingData gets the advertising channel from DeviceUtil. The Facebook app id comes from
		// a string resource fetched by name, and a missing resource makes getString throw.
		TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_APP_ID", DeviceUtil.getAdvChannel(context));
		AppEventsLogger.activateApp(context, context.getString(ResourceUtil.getStringId(context, "facebook_SiegeGrazingLandVietnam_app_id")));
		Chartboost cb = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		// Chartboost's shared instance is created with id and signature, then started, then asked
		// to open a session, in that order.
		cb.onCreate(context, appId, appSignature, null);
		cb.onStart(context);
		cb.startSession();
		// The AppsFlyer key is set before sendTracking reports the launch.
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
		AppsFlyerLib.sendTracking(context);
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
		// The numeric user id is sent as the registration-method value.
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
		// An unknown currency code makes Currency.getInstance throw IllegalArgumentException. The
		// TalkingData and Facebook purchase events have already gone out, and the AppsFlyer lines
		// are skipped.
		logger.logPurchase(new BigDecimal(amount), Currency.getInstance(currencyType));
		// apps flyer
		AppsFlyerLib.setCurrencyCode(currencyType);
		AppsFlyerLib.sendTrackingWithEvent(activity, "purchase", String.valueOf(amount));
	}

	@Override
	public List<String> getProductInfos() {
		// Each call returns a fresh list of eight ids, numbered 1 to 8.
		List<String> productList = new ArrayList<String>();
		productList.add("product_infinite_google_1");
		productList.add("product_infinite_google_2");
		productList.add("product_infinite_google_3");
		productList.add("product_infinite_google_4");
		productList.add("product_infinite_google_5");
		productList.add("product_infinite_google_6");
		productList.add("product_infinite_google_7");
		productList.add("product_infinite_google_8");
		return productList;
	}

}
