/*
 * Builds and sends the SDK's payment requests: Google Play purchases through IabHelper, card
 * charges, web card charges, platform-coin queries and payments, and order-list lookups. Each
 * request is sent asynchronously with HttpConnectionUtil, and its OperatorReply calls back into
 * onComplete or onFault. Every request method first stores a function code in operator, and the
 * OperatorReply keeps that value, so each reply is routed by the code it was sent with. A finished
 * Play purchase is reported through officialPay(originalJson, ...), which saves the signed form in
 * the local database before posting it. modifyOrder resends every saved row, and onComplete
 * deletes a row once a reply returns its gameOrderId, while replies to other codes go to the
 * static TorveRiaSDK.sdkCallbacks.
 */
package com.garlelio.sdk.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.garlelio.sdk.bean.GameBean;
import com.garlelio.sdk.bean.RoleBean;
import com.garlelio.sdk.bean.param.CardChargeByWebFormBean;
import com.garlelio.sdk.bean.param.CardChargeFormBean;
import com.garlelio.sdk.bean.param.OfficialChargeFormBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.DBHelper;
import com.garlelio.sdk.util.DateUtil;
import com.garlelio.sdk.util.DeviceUtil;
import com.garlelio.sdk.util.HttpConnectionUtil;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.iab.IabHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieval of orders, creating orders, modifying orders
 */
public class OrderManager implements OperatorReply.Receiver {

	/**
	 * pay request code
	 */
	public static final int RC_REQUEST = 10001; // (arbitrary) request code for the purchase flow
	public static final String TAG = "OrderManager";

	/**
	 * business operator
	 */
	int operator;

	/**
	 * Used for resources, device lookups and error messages; officialPay(int, ...) replaces it
	 * with the activity that launches the purchase.
	 */
	Activity activity;

	/**
	 * Becomes null after TorveRiaSDK.destroySDK calls setIabHelper(null); from then on
	 * officialPay(int, ...) sends nothing.
	 */
	IabHelper iabHelper;

	/**
	 * These listeners are field initializers, so each one exists, holding this manager, before the
	 * constructor body runs initIabHelper.
	 */
	IabHelper.QueryInventoryFinishedListener inventoryListener = new InventoryQueryListener(
			this);

	/**
	 * Passed to launchPurchaseFlow, so it receives the outcome of every purchase started by
	 * officialPay(int, ...).
	 */
	IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(
			this);

	IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(
			this);

	/**
	 * Needs TorveRiaSDK's DBHelper to exist already. initSDK creates it before constructing this
	 * manager; otherwise dbHelper would be null and every database call here would fail.
	 */
	public OrderManager(Activity activity, GameBean gameBean) {
		this.activity = activity;
		this.gameBean = gameBean;

		dbHelper = TorveRiaSDK.getInstance().getDbManager();

		// Runs last because it reads a string resource through activity, which must already be
		// assigned.
		initIabHelper();
	}

	/**
	 * Creates a new IabHelper from the public key held in a string resource and starts its
	 * asynchronous setup. SetupFinishedListener is told when setup ends, so setup may still be
	 * running when this method returns.
	 */
	public void initIabHelper() {

		// the app-specific public key is read from the string resources
		String base64EncodedPublicKey = activity.getString(
				ResourceUtil.getStringId(activity,
						"google_play_SiegeGrazingLandVietnam_app_key"));

		// Create the helper, passing it our context and the public key to verify signatures with
		iabHelper = new IabHelper(activity, base64EncodedPublicKey);

		// enable debug logging
		iabHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		iabHelper.startSetup(new SetupFinishedListener(this));

	}

	/**
	 * Starts a Google Play purchase. The role, with userId filled in, is serialized to JSON and
	 * handed to launchPurchaseFlow with the product id; officialPay(String, String, String,
	 * String) later parses a roleInfo string back into a RoleBean of the same form. When iabHelper
	 * is null, nothing is launched and no callback fires from here.
	 */
	public void officialPay(int userId, String productId, RoleBean roleBean,
			Activity context) {

		operator = ConstantUtil.FUNC_CODE_OFFICIAL_PAY;
		// Stored so that later device lookups and error messages use the activity that launched
		// the purchase.
		this.activity = context;
		roleBean.setUserId(userId);

		if (iabHelper != null)
			iabHelper.launchPurchaseFlow(context, productId, RC_REQUEST,
					purchaseListener, new Gson().toJson(roleBean));

	}

	/**
	 * create card charge order
	 * 
	 * @param userId
	 *            user id
	 * @param roleBean
	 *            role info
	 * @param serialNo
	 *            card serial number
	 * @param pin
	 *            card pin
	 * @param channel
	 *            charge channel
	 * @param cardType
	 *            card type
	 */
	public void cardPay(int userId, RoleBean roleBean, String serialNo,
			String pin, int channel, int cardType) {
		operator = ConstantUtil.FUNC_CODE_CARD_PAY;

		// gameBean.getUrl() is used as a plain prefix, so it must end with a slash for the
		// appended path to join correctly.
		StringBuffer url = new StringBuffer(gameBean.getUrl())
				.append("client/order/cardCharge");

		CardChargeFormBean formBean = new CardChargeFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(userId);
		formBean.setGameOrderId(roleBean.getGameOrderId());
		formBean.setGameZoneId(roleBean.getGameZoneId());
		formBean.setSource(1);
		formBean.setSerialNo(serialNo);
		formBean.setPin(pin);
		formBean.setChannel(channel);
		formBean.setCardType(cardType);
		formBean.setAdvChannel(DeviceUtil.getChannelID(activity));
		formBean.setDeviceNo(DeviceUtil.getDeviceId(activity));
		formBean.setDevice(DeviceUtil.getLocalMacAddress(activity));
		// Network is 0 on Wi-Fi and 1 in every other case, including no connection at all.
		formBean
				.setNetwork(NetWorkUtil.isWifiConnect(activity) ? 0
						: 1);
		formBean.setModel(android.os.Build.MODEL);
		formBean.setOperatorOs("android" + android.os.Build.VERSION.RELEASE);
		formBean.setRoleId(roleBean.getRoleId());
		formBean.setLevel(roleBean.getLevel());
		formBean.setVersion(DeviceUtil.getVersion(activity));
		formBean.setClientDate(DateUtil.getTimeStringFormat(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		formBean.setExinfo("");

		// getParamMaps receives the app key to build the posted parameters. The OperatorReply
		// keeps this call's operator value, so a later request that changes the field does not
		// retag this reply.
		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * Same form as cardPay but without serial number and pin. It is posted to the web-charge
	 * endpoint under its own operator code, and onComplete routes the reply by that code.
	 */
	public void cardPayByWebView(int userId, RoleBean roleBean, int channel,
			int cardType) {
		operator = ConstantUtil.FUNC_CODE_CARD_PAY_BY_WEBVIEW;

		StringBuffer url = new StringBuffer(gameBean.getUrl())
				.append("client/order/cardWebCharge");

		CardChargeByWebFormBean formBean = new CardChargeByWebFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(userId);
		formBean.setGameOrderId(roleBean.getGameOrderId());
		formBean.setGameZoneId(roleBean.getGameZoneId());
		formBean.setSource(1);

		formBean.setChannel(channel);
		formBean.setCardType(cardType);
		formBean.setAdvChannel(DeviceUtil.getChannelID(activity));
		formBean.setDeviceNo(DeviceUtil.getDeviceId(activity));
		formBean.setDevice(DeviceUtil.getLocalMacAddress(activity));
		formBean
				.setNetwork(NetWorkUtil.isWifiConnect(activity) ? 0
						: 1);
		formBean.setModel(android.os.Build.MODEL);
		formBean.setOperatorOs("android" + android.os.Build.VERSION.RELEASE);
		formBean.setRoleId(roleBean.getRoleId());
		formBean.setLevel(roleBean.getLevel());
		formBean.setVersion(DeviceUtil.getVersion(activity));
		formBean.setClientDate(DateUtil.getTimeStringFormat(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		formBean.setExinfo("");

		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * obtain order list
	 * 
	 * @param userId
	 *            user id
	 * @param status
	 *            order status
	 */
	public void orderList(int userId, String status) {
		operator = ConstantUtil.FUNC_CODE_ORDER_LIST;

		StringBuffer url = new StringBuffer(gameBean.getUrl());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", gameBean.getAppId());
		params.put("userId", userId);

		// The sign is the MD5 of appId, userId and app key joined with no separator. For example,
		// appId 12, userId 345 and key K hash the text 12345K. status is not part of the sign.
		StringBuffer sign = new StringBuffer();
		sign.append(String.valueOf(gameBean.getAppId()));
		sign.append(userId);
		sign.append(gameBean.getAppKey());

		params.put("sign", CryptogramUtil.encryptMD5(sign.toString()));

		// The same values and the sign also form the path of the GET URL, as in base +
		// client/order/getOrderList/12/345/STATUS/SIGN. The params map is still handed to
		// asyncConnect as well.
		url.append("client/order/getOrderList/" + String.valueOf(gameBean.getAppId()) + "/"
				+ userId + "/" + status + "/"
				+ CryptogramUtil.encryptMD5(sign.toString()));

		HttpConnectionUtil.asyncConnect(url.toString(), params,
				HttpConnectionUtil.HttpMethod.GET, new OperatorReply(this, operator));
	}

	/**
	 * Taken from TorveRiaSDK. It holds the official-charge forms that no reply has confirmed yet.
	 */
	private DBHelper dbHelper;
	private GameBean gameBean;
	/**
	 * Filled lazily by getProductInfo and replaced by updateProductIdList.
	 */
	private List<String> productIds;

	/**
	 * resend the locally stored official orders
	 * 
	 * @param userId
	 *            user id
	 */
	public void modifyOrder(int userId, int appId) {
		// Every row saved by officialPay for this user and app is posted again as a separate
		// request; when there are no rows, nothing is sent. Each reply that carries a gameOrderId
		// removes its row in onComplete. Failures are not reported to sdkCallbacks, so unconfirmed
		// rows stay for the next call.
		operator = ConstantUtil.FUNC_CODE_MODIFY_ORDER;

		StringBuffer url = new StringBuffer(gameBean.getUrl());
		url.append("client/order/officialCharge");

		List<Map<String, Object>> list = dbHelper.queryNativeAllOrderInfo(
				userId, appId);

		for (Map<String, Object> map : list) {
			HttpConnectionUtil.asyncConnect(url.toString(), map,
					HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
		}

	}



	/**
	 * Reports a finished Play purchase to the server. roleInfo must be the JSON form of RoleBean,
	 * because the user id and the game order, zone, role and level all come from it. The Play
	 * receipt JSON and its signature are posted as signatureData and signature.
	 */
	public void officialPay(String originalJson, String signature,
			String productId, String roleInfo) {

		RoleBean roleBean = new Gson().fromJson(roleInfo, RoleBean.class);

		StringBuffer url = new StringBuffer(gameBean.getUrl())
				.append("client/order/officialCharge");

		OfficialChargeFormBean formBean = new OfficialChargeFormBean();
		formBean.setAppId(gameBean.getAppId());
		formBean.setUserId(roleBean.getUserId());
		formBean.setGameOrderId(roleBean.getGameOrderId());
		formBean.setGameZoneId(roleBean.getGameZoneId());
		formBean.setProductId(productId);
		formBean.setSignature(signature);
		formBean.setSignatureData(originalJson);
		formBean.setSource(1);
		formBean.setAdvChannel(DeviceUtil.getChannelID(activity));
		formBean.setDeviceNo(DeviceUtil.getDeviceId(activity));
		formBean.setDevice(DeviceUtil.getLocalMacAddress(activity));
		formBean
				.setNetwork(NetWorkUtil.isWifiConnect(activity) ? 0
						: 1);
		formBean.setModel(android.os.Build.MODEL);
		formBean.setOperatorOs("android" + android.os.Build.VERSION.RELEASE);
		formBean.setRoleId(roleBean.getRoleId());
		formBean.setLevel(roleBean.getLevel());
		formBean.setVersion(DeviceUtil.getVersion(activity));
		formBean.setClientDate(DateUtil.getTimeStringFormat(new Date(),
				"yyyy-MM-dd HH:mm:ss"));

		// Saved before posting, so a purchase whose post fails, or gets no confirming reply, can
		// be resent later by modifyOrder.
		dbHelper.saveNativeOrderInfo(formBean.getParamMaps(gameBean.getAppKey()));

		// operator is not assigned in this method, so the reply carries whatever code the field
		// last held, such as FUNC_CODE_OFFICIAL_PAY after the purchase-flow overload.
		HttpConnectionUtil.asyncConnect(url.toString(),
				formBean.getParamMaps(gameBean.getAppKey()),
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * query the platform coins: the product's price and the user's balance
	 */
	public void queryPlatformCoin(int userId, String productId) {
		// The reply is tagged with 21, and onComplete routes it under that value.
		operator = 21;

		StringBuffer url = new StringBuffer(gameBean.getUrl())
				.append("client/order/platformCoin");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", gameBean.getAppId());
		params.put("userId", userId);
		params.put("productId", productId);
		// Signed like orderList, over appId, userId and app key only; productId is sent but is not
		// covered by the sign.
		params.put("sign", CryptogramUtil.encryptMD5(String.valueOf(gameBean
				.getAppId()) + userId + gameBean.getAppKey()));

		HttpConnectionUtil.asyncConnect(url.toString(), params,
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * pay for the product with platform coins
	 */
	public void payByPlatformCoin(int userId, String productId, RoleBean roleBean) {
		operator = 18;

		StringBuffer url = new StringBuffer(gameBean.getUrl())
				.append("client/order/platformCoinPay");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", gameBean.getAppId());
		params.put("userId", userId);
		params.put("productId", productId);
		params.put("gameOrderId", roleBean.getGameOrderId());
		params.put("gameZoneId", roleBean.getGameZoneId());
		params.put("roleId", roleBean.getRoleId());
		params.put("level", roleBean.getLevel());
		// As in queryPlatformCoin, the sign covers only appId, userId and app key, not the product
		// or role fields.
		params.put("sign", CryptogramUtil.encryptMD5(String.valueOf(gameBean
				.getAppId()) + userId + gameBean.getAppKey()));

		HttpConnectionUtil.asyncConnect(url.toString(), params,
				HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));
	}

	/**
	 * the product ids the billing chain checks
	 */
	public List<String> getProductInfo() {
		// The first call loads the ids from the analysis object, and later calls return the cached
		// list until updateProductIdList replaces it. If the analysis returns null, every call
		// reloads.
		if (productIds == null)
			updateProductIdList();
		return productIds;
	}

	public void updateProductIdList() {
		productIds = TorveRiaSDK.getInstance().getAnalysis().getProductInfos();
	}

	public IabHelper getIabHelper() {
		return iabHelper;
	}

	public void setIabHelper(IabHelper iabHelper) {
		this.iabHelper = iabHelper;
	}

	/**
	 * Replies tagged FUNC_CODE_MODIFY_ORDER or FUNC_CODE_OFFICIAL_DIAO_PAY only update the local
	 * store and are not passed on. Every other code goes to sdkCallbacks when one is registered.
	 */
	@Override
	public void onComplete(int operator, String json) {

		if (operator == ConstantUtil.FUNC_CODE_MODIFY_ORDER || operator == ConstantUtil.FUNC_CODE_OFFICIAL_DIAO_PAY) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// If the reply is not JSON or has no gameOrderId, the exception is swallowed and
				// the saved row stays for the next modifyOrder.
				String gameOrderId = jsonObject.getString("gameOrderId");
				dbHelper.deleteNativeOrderInfo(gameOrderId);
			} catch (JSONException e) {

			}
			
		} else {
			
			if (null != TorveRiaSDK.sdkCallbacks)
				TorveRiaSDK.sdkCallbacks.onFinished(operator, json);
		}

	}

	@Override
	public void onFault(int operator) {

		// Failures of resent orders are not reported. Every other failure passes the resource id
		// of error_net_not_connected, an int rather than the text, whatever the actual cause was.
		if (operator != ConstantUtil.FUNC_CODE_MODIFY_ORDER) {
			if (null != TorveRiaSDK.sdkCallbacks)
				TorveRiaSDK.sdkCallbacks.onFault(operator, ResourceUtil
						.getStringId(activity, "error_net_not_connected"));
		}

	}

}
