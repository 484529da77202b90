/*
 * Callbacks for one game's analytics: set up the trackers, report register, login and payment
 * events, and supply the store product id list.
 */
package com.garlelio.sdk.analysis;

import android.app.Activity;

import java.util.List;

/**
 * 数据统计接口
 *
 */

public interface DataAnalysisImpl {

	void onInit(Activity activity);
	
	void onRegister(int userId, Activity activity);
	
	void onLogin(int userId, Activity activity);
	
	void onPay(int userId, String orderId, double amount, String currencyType, Activity activity);
	
	List<String> getProductInfos();
}
