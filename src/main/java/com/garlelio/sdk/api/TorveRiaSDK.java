/*
 * Lazily created singleton that wires the SDK together. initSDK builds the database helper, the
 * user, order and config managers and the game bar from a channel, app id and key; the other
 * methods delegate to those managers or start the SDK's screens. Game and SDK callbacks are static
 * fields that the managers read directly when replies arrive, so they have to be registered before
 * requests are made. destroySDK disposes the billing helper and clears cached state and the
 * database handle, but leaves the singleton and its managers in place.
 */
package com.garlelio.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garlelio.sdk.activity.CGLoginActivity;
import com.garlelio.sdk.activity.CGPayCenterFragmentActivity;
import com.garlelio.sdk.activity.LoginProgressActivity;
import com.garlelio.sdk.analysis.DataAnalysisImpl;
import com.garlelio.sdk.analysis.HearthDataAnalysis;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.api.callback.IDispatcherGameCallback;
import com.garlelio.sdk.bean.GameBean;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.service.AppCheckService;
import com.garlelio.sdk.util.CommonUtil;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.DBHelper;
import com.garlelio.sdk.util.HomeWatcher;

import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

public class TorveRiaSDK {
	public static final String TAG = TorveRiaSDK.class.getName();
	private static TorveRiaSDK instance;
	private UserManager userManager;
	private OrderManager orderManager;
	private ConfigManager configManager;
	/**
	 * Read by logout and UserManager.bindZone() without a null check, so addGameListener must be
	 * called first.
	 */
	public static IDispatcherGameCallback gameCallbacks;
	/**
	 * While this is null, replies and faults from the managers are dropped.
	 */
	public static IDispatcherCallback sdkCallbacks;
	public static boolean debug;
	private DataAnalysisImpl dataAnalysis;
	private GameBarManager gameBarManager;
	private DBHelper dbHelper;

	Activity activity;

	/**
	 * Double-checked creation: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating one.
	 */
	public static TorveRiaSDK getInstance() {
		if (instance == null) {
			synchronized (TorveRiaSDK.class) {
				if (instance == null) {
					instance = new TorveRiaSDK();
				}
			}
		}

		return instance;
	}

	private GameBean gameBean;

	/**
	 * Order matters here. SQLCipher's native libraries must be loaded before DBHelper opens a
	 * database, and dbHelper must exist before OrderManager, whose constructor reads it through
	 * getDbManager. Returns this so that calls can be chained.
	 */
	public TorveRiaSDK initSDK(String userChannel, int appId, String appKey,
			Activity context) {

		this.activity = context;
		SQLiteDatabase.loadLibs(context);

		dataAnalysis = new HearthDataAnalysis();
		dbHelper = new DBHelper(context);

		gameBean = new GameBean(userChannel, appId, appKey, "");
		
		userManager = new UserManager(context, gameBean);

		orderManager = new OrderManager(context, gameBean);

		configManager = new ConfigManager(context, gameBean);
		configManager.initSdk();

		gameBarManager = new GameBarManager(context);
		dataAnalysis.onInit(context);

		// A failed unzip is ignored, and setup continues on to show the game bar.
		try {
			CommonUtil.unZip(context, "image.zip", CommonUtil.getSDPath()
					+ "/torveria/");
		} catch (IOException e) {

		}
		gameBarManager.show();
		return this;
	}

	public void setDebug(boolean debug) {
		TorveRiaSDK.debug = debug;
	}

	/**
	 * Requires a game listener; if none was added, this throws NullPointerException.
	 */
	public void logout() {
		gameCallbacks.exit();
	}

	public void showLogin() {

		Intent intent = new Intent(activity, CGLoginActivity.class);
		activity.startActivity(intent);

	}

	/**
	 * Prefers the user id saved in the account preferences. A value of 0, the default when nothing
	 * is saved, means the last user stored for the app is used instead. With no stored user the
	 * login screen opens; otherwise LoginProgressActivity receives the stored credentials as
	 * extras.
	 */
	public void autoLogin() {
		UserInfoBean userInfoBean = null;

		int userId = activity.getSharedPreferences(ConstantUtil.ACCOUNT_PREFERENCES,
				Context.MODE_PRIVATE).getInt("userId", 0);

		if (userId != 0) {
			userInfoBean = dbHelper.queryLastUserInfoByUserId(userId);
		} else {
			userInfoBean = dbHelper.queryLastUserInfoByAppId();
		}

		if (userInfoBean == null) {
			showLogin();

		} else {
			Intent intent = new Intent(activity, LoginProgressActivity.class);
			intent.putExtra("userType", userInfoBean.getUserType());
			intent.putExtra("accountType", userInfoBean.getAccountType());
			intent.putExtra("password", userInfoBean.getUserPassword());
			intent.putExtra("userName", userInfoBean.getUserName());
			intent.putExtra("nickName", userInfoBean.getNickName());
			intent.putExtra("email", userInfoBean.getEmail());
			activity.startActivity(intent);
		}
	}

	public void bindZone() {
		userManager.bindZone();
	}

	public void bindZone(String gameZoneId, String roleId, String level) {
		userManager.bindZone(gameZoneId, roleId, level);
	}

	public void showPayment() {

		Intent intent = new Intent(activity, CGPayCenterFragmentActivity.class);
		activity.startActivity(intent);

	}

	public void showGameBar() {
		instance.getGameBarManager().show();
	}

	public void closeGameBar() {
		getInstance().getGameBarManager().dismiss();
	}

	/**
	 * Starts watching for the Home key with a HomeKeyListener bound to this SDK. Each call creates
	 * and starts a new watcher.
	 */
	public void showAdvPage() {

		HomeWatcher watcher = new HomeWatcher(activity);

		watcher.setOnHomePressedListener(new HomeKeyListener(this));

		watcher.startWatch();
	}

	/**
	 * Clearing sdkCallbacks first means replies still in flight are dropped. The billing helper is
	 * disposed and set to null, so OrderManager.officialPay(int, ...) does nothing afterwards.
	 * gameCallbacks and the singleton itself are left as they are.
	 */
	public void destroySDK() {
		sdkCallbacks = null;

		Intent intent = new Intent(activity, AppCheckService.class);
		activity.stopService(intent);

		if (orderManager.getIabHelper() != null) {
			orderManager.getIabHelper().dispose();
			orderManager.setIabHelper(null);
		}

		userManager.setUserInfoBean(null);
		configManager.setCardBean(null);
		configManager.setGoogleBean(null);
		gameBarManager.setLogin(false);

		dbHelper.setDataBaseNULL();

	}

	public GameBean getGameBean() {
		return gameBean;
	}

	public static void addGameListener(IDispatcherGameCallback gameCallbacks) {
		TorveRiaSDK.gameCallbacks = gameCallbacks;
	}

	public static void removeGameListener() {
		gameCallbacks = null;
	}

	public static void addSDKListener(IDispatcherCallback sdkCallbacks) {
		TorveRiaSDK.sdkCallbacks = sdkCallbacks;
	}

	public static void removeSDKListener() {
		sdkCallbacks = null;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public OrderManager getOrderManager() {
		return orderManager;
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

	public DataAnalysisImpl getAnalysis() {
		return dataAnalysis;
	}

	public GameBarManager getGameBarManager() {
		return gameBarManager;
	}

	public void setGameBarManager(GameBarManager gameBarManager) {
		this.gameBarManager = gameBarManager;
	}

	public DBHelper getDbManager() {
		return dbHelper;
	}

}
