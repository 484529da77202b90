/*
 * Sends one game's analytics to TalkingData, Facebook, Chartboost and AppsFlyer. onInit starts
 * each SDK with its keys, and the register, login and pay callbacks send the same event to several
 * of these SDKs. getProductInfos returns six fixed store product ids.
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

public class FootballDataAnalysis implements DataAnalysisImpl {

	@Override
	public void onInit(Activity context) {
		// The advertising channel read through DeviceUtil is passed to TalkingData as its channel.
		// The Facebook app id is read from a string resource looked up by name.
		TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_APP_ID", DeviceUtil.getAdvChannel(context));
		AppEventsLogger.activateApp(context, context.getString(ResourceUtil.getStringId(context, "facebook_SiegeGrazingLandVietnam_app_id")));
		Chartboost cb = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		// The shared Chartboost instance is called in order: onCreate with the app id and
		// signature, then onStart, then startSession.
		cb.onCreate(context, appId, appSignature, null);
		cb.onStart(context);
		cb.startSession();
		// The key is set before sendTracking so that the tracking call uses it.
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
		// The user id, as a string, is sent in the registration-method parameter.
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
		// For a code that is not ISO 4217, Currency.getInstance throws IllegalArgumentException.
		// By then the TalkingData and Facebook events have been sent, and AppsFlyer gets nothing.
		logger.logPurchase(new BigDecimal(amount), Currency.getInstance(currencyType));
		// apps flyer
		AppsFlyerLib.setCurrencyCode(currencyType);
		// The currency is set just before this event. The amount goes as text, so 5.0 is sent as
		// "5.0".
		AppsFlyerLib.sendTrackingWithEvent(activity, "purchase", String.valueOf(amount));
	}

	@Override
	public List<String> getProductInfos() {
		// A new list is built on each call, with six ids in numeric order.
		List<String> productList = new ArrayList<String>();
		productList.add("product_topsoccer_google_1");
		productList.add("product_topsoccer_google_2");
		productList.add("product_topsoccer_google_3");
		productList.add("product_topsoccer_google_4");
		productList.add("product_topsoccer_google_5");
		productList.add("product_topsoccer_google_6");
		return productList;
	}

}
