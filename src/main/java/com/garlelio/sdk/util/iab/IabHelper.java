/*
 * Wraps the Play Store's in-app billing AIDL service. startSetup binds, and once
 * isBillingSupported answers 0 it stores the binder in the volatile service field that every later
 * call reads. launchPurchaseFlow starts the store's purchase screen and remembers the request code
 * and listener, so that handleActivityResult, called from the host activity, can pair the result.
 * queryInventoryAsync and consumeAsync run on new threads and post their results through the
 * main-looper handler. Calls made before setup succeeds, or after dispose or a disconnect, report
 * ERROR instead of touching the service.
 */
package com.garlelio.sdk.util.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Google Play 内购: 绑定 Play 商店的计费服务 (API 3, 类型 inapp), 购买, 查询已购商品, 消耗商品.
 * 签名不在本地验证 (订单连同签名交给服务器). 没有服务可绑定时, 每个操作都以失败结果回报.
 * 异步操作在后台线程运行, 监听器在主线程被调用.
 */
public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE = "inapp";
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	// 本地失败 (未绑定, 调用出错, 数据有误) 的返回码
	private static final int ERROR = -1;

	private final Context context;
	/**
	 * Every listener except the one in handleActivityResult is invoked through this handler, so
	 * callbacks reach the main thread whichever thread produced them.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean debug;
	/**
	 * Kept so dispose can unbind; it is set back to null when bindService refuses.
	 */
	private ServiceConnection connection;
	// 设置成功后才有值
	private volatile IInAppBillingService service;
	/**
	 * Pending purchase state, set only when a buy intent was started. It is cleared when the
	 * result is handled, on a launch failure, or by dispose. A second launch before the first
	 * result overwrites the first listener.
	 */
	private int purchaseRequestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	// publicKey: 签名不在本地验证, 不使用
	public IabHelper(Context context, String publicKey) {
		// Binding through the application context ties the service connection to the application
		// rather than to the activity passed in.
		this.context = context.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				IInAppBillingService bound = IInAppBillingService.Stub.asInterface(binder);
				int response = ERROR;
				try {
					if (bound != null) {
						response = bound.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE);
					}
				} catch (RemoteException e) {
				}
				// Only a supported answer (0) publishes the binder. Any other code, a null binder
				// or a RemoteException leaves service null, so later calls fail at once with
				// ERROR.
				if (response == 0) {
					service = bound;
				}
				IabResult result = result(response, "Billing setup");
				// onServiceConnected runs on the main thread; posting still delays the listener
				// until after this callback returns, matching the bind-failure path below.
				mainHandler.post(() -> listener.onIabSetupFinished(result));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Clearing the field makes later calls report ERROR rather than use a dead binder.
				service = null;
			}
		};
		// An explicit package is set because newer Android releases reject implicit intents in
		// bindService.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending");
		// bindService returns false when no matching service is installed. The connection is
		// dropped so that dispose does not try to unbind it.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			connection = null;
			IabResult result = result(ERROR, "Billing service unavailable");
			mainHandler.post(() -> listener.onIabSetupFinished(result));
		}
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String developerPayload) {
		// Reading the volatile field once gives one consistent reference even if dispose or a
		// disconnect clears it during the call.
		IInAppBillingService billing = service;
		int response = ERROR;
		String message = "Billing not set up";
		if (billing != null) {
			try {
				Bundle buy = billing.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE,
						developerPayload);
				response = responseCode(buy);
				message = "Buy intent for " + sku;
				// On success the listener is stored for handleActivityResult and no callback is
				// posted now; the outcome arrives later through onActivityResult.
				if (response == 0) {
					PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
					purchaseRequestCode = requestCode;
					purchaseListener = listener;
					activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode,
							new Intent(), 0, 0, 0);
					return;
				}
			} catch (RemoteException | IntentSender.SendIntentException e) {
				purchaseListener = null;
				response = ERROR;
				message = e.toString();
			}
		}
		// Reached when setup has not completed, when the store answered with a nonzero code, or
		// when a call threw.
		IabResult result = result(response, message);
		mainHandler.post(() -> listener.onIabPurchaseFinished(result, null));
	}

	/**
	 * 购买界面返回时由 Activity.onActivityResult 调用; 不是本次购买的结果时返回 false
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// A different request code means the result belongs to another flow of the host activity;
		// returning false leaves it to the caller.
		if (listener == null || requestCode != purchaseRequestCode) {
			return false;
		}
		// Cleared before calling out, so a repeated result for the same request is not delivered
		// twice.
		purchaseListener = null;
		Bundle extras = data == null ? null : data.getExtras();
		// A missing extras bundle counts as failure, while a bundle without RESPONSE_CODE counts
		// as 0 through responseCode.
		int response = extras == null ? ERROR : responseCode(extras);
		Purchase purchase = null;
		// Success needs RESULT_OK, response 0 and purchase data. extras cannot be null here,
		// because a null bundle sets response to ERROR and the condition stops before reaching
		// getString.
		if (resultCode == Activity.RESULT_OK && response == 0
				&& extras.getString("INAPP_PURCHASE_DATA") != null) {
			try {
				purchase = new Purchase(extras.getString("INAPP_PURCHASE_DATA"),
						extras.getString("INAPP_DATA_SIGNATURE"));
			} catch (JSONException e) {
			}
		}
		// The reported code collapses to 0 or ERROR, so a store error code appears only in the
		// message text. For example, a cancel with no data gives resultCode 0, response -1 and a
		// result of -1.
		IabResult result = result(purchase == null ? ERROR : 0,
				"Purchase: activity result " + resultCode + ", response " + response);
		// Called directly on the caller's thread, unlike the other listeners, which are posted.
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		// The snapshot is taken on the calling thread, so a later dispose does not affect a query
		// that has already started.
		IInAppBillingService billing = service;
		new Thread(() -> {
			Inventory inventory = new Inventory();
			int response = ERROR;
			String message = "Billing not set up";
			if (billing != null) {
				try {
					String token = null;
					// Pages through owned items: each reply may carry a continuation token, and
					// the loop asks again with it until a reply has none.
					do {
						Bundle owned = billing.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, token);
						response = responseCode(owned);
						// A nonzero page code stops paging and becomes the reported result. Items
						// collected so far are then dropped, because only a successful result
						// passes the inventory on.
						if (response != 0) {
							break;
						}
						ArrayList<String> items = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						// The data and signature lists are parallel: entry i of one belongs with
						// entry i of the other.
						for (int i = 0; i < items.size(); i++) {
							inventory.addPurchase(new Purchase(items.get(i), signatures.get(i)));
						}
						token = owned.getString("INAPP_CONTINUATION_TOKEN");
					} while (token != null);
					message = "Inventory";
				} catch (RemoteException | JSONException e) {
					response = ERROR;
					message = e.toString();
				}
			}
			IabResult result = result(response, message);
			// A failed query delivers a null inventory.
			mainHandler.post(() -> listener.onQueryInventoryFinished(result,
					result.isSuccess() ? inventory : null));
		}).start();
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		IInAppBillingService billing = service;
		new Thread(() -> {
			int response = ERROR;
			String message = "Billing not set up";
			if (billing != null) {
				try {
					// The purchase token taken from the purchase JSON names the item to consume,
					// and the store's answer code is reported as it is.
					response = billing.consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
					message = "Consume " + purchase.getSku();
				} catch (RemoteException e) {
					message = e.toString();
				}
			}
			IabResult result = result(response, message);
			mainHandler.post(() -> listener.onConsumeFinished(purchase, result));
		}).start();
	}

	/**
	 * Can be called more than once: after the first call connection is null, so later calls skip
	 * unbindService.
	 */
	public void dispose() {
		if (connection != null) {
			context.unbindService(connection);
		}
		connection = null;
		service = null;
		purchaseListener = null;
	}

	// 服务放入的返回码可能是 int 或 long; 没有返回码即成功
	private static int responseCode(Bundle bundle) {
		Object code = bundle.get(RESPONSE_CODE);
		// A missing or non-numeric code reads as 0, meaning success; a long such as 7L becomes 7.
		return code instanceof Number ? ((Number) code).intValue() : 0;
	}

	/**
	 * Every result is built here, so enableDebugLogging(true) logs every outcome.
	 */
	private IabResult result(int response, String message) {
		IabResult result = new IabResult(response, message);
		if (debug) {
			Log.d("IabHelper", result.toString());
		}
		return result;
	}
}
