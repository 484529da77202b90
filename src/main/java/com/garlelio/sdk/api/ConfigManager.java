/*
 * Sends two asynchronous requests to the configured server and turns the replies into SDK state.
 * initSdk posts app and device details signed with an MD5 hash, while initConfig issues a GET to a
 * path built from the app id and app version. Each request hands OperatorReply its own operator
 * code, and the reply comes back to onComplete or onFault, which branch on that code. Init results
 * go to gameCallbacks.onInitSuccess. Config results are parsed into configBean and into one bean
 * per payment type, exposed by the getters, and then reported through sdkCallbacks.
 */
package com.garlelio.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.garlelio.sdk.bean.CardBean;
import com.garlelio.sdk.bean.ConfigBean;
import com.garlelio.sdk.bean.GameBean;
import com.garlelio.sdk.bean.GooglePlayBean;
import com.garlelio.sdk.bean.WalletBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.DeviceUtil;
import com.garlelio.sdk.util.HttpConnectionUtil;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the replies to its own requests; each payment bean stays null until a config reply
 * lists that payment type.
 */
public class ConfigManager implements OperatorReply.Receiver{
	
	public static final String TAG =ConfigManager.class.getName();		
	private ConfigBean configBean;
	private GooglePlayBean googleBean;
	private CardBean cardBean;
	private WalletBean walletBean;
	
	private Activity activity;
	private GameBean gameBean;
	
	/**
	 * Holds the code of the most recent request, but the callbacks branch on the code each
	 * OperatorReply carries, so two overlapping requests are still told apart.
	 */
	private int operator;
	
	public ConfigManager(Context context, GameBean gameBean){
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity)context;
		this.gameBean = gameBean;
	}
	
	//初始化sdk
	public void initSdk(){
		this.operator = ConstantUtil.FUNC_CODE_INIT_SDK;
		StringBuffer url = new StringBuffer(gameBean.getUrl()).append("client/config/initSDK");      
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", gameBean.getAppId());
		// network is 0 on Wi-Fi and 1 in every other state NetWorkUtil reports, including no
		// connection.
		int type =0;
		if(!NetWorkUtil.isWifiConnect(activity)){
			type = 1;
		}
		map.put("network", type);
		map.put("model", Build.MODEL);
		map.put("operatorOs", "android"+Build.VERSION.RELEASE);
		map.put("deviceNo", DeviceUtil.getDeviceId(activity));
		map.put("device", DeviceUtil.getLocalMacAddress(activity));
		// The sign is the MD5 of appId followed directly by appKey with no separator, so appId
		// 1001 and key abc hash the text 1001abc; it is added last so it is not part of its own
		// input.
		map.put("sign", CryptogramUtil.encryptMD5(new StringBuffer().append(map.get("appId")).append(gameBean.getAppKey()).toString()));
		HttpConnectionUtil.asyncConnect(url.toString(), map, HttpConnectionUtil.HttpMethod.POST, new OperatorReply(this, operator));		
		
	}
	
	//初始化config
	public void initConfig(){
		this.operator = ConstantUtil.FUNC_CODE_GET_PRODUCT_CONFIG;
		StringBuffer url = new StringBuffer(gameBean.getUrl());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", String.valueOf(gameBean.getAppId()));
		// The path becomes client/config/configUrl/{appId}/{app version}/1 appended straight onto
		// the base URL, so that URL must end with a slash.
		url.append("client/config/configUrl").append("/").append(gameBean.getAppId()).append("/").append(DeviceUtil.getVersion(activity)).append("/")
		.append("1");
		HttpConnectionUtil.asyncConnect(url.toString(), map, HttpConnectionUtil.HttpMethod.GET, new OperatorReply(this, operator));
		
	}

	public GooglePlayBean getGoogleBean() {
		return googleBean;
	}

	public void setGoogleBean(GooglePlayBean googleBean) {
		this.googleBean = googleBean;
	}

	public CardBean getCardBean() {
		return cardBean;
	}

	public void setCardBean(CardBean cardBean) {
		this.cardBean = cardBean;
	}
	
	public ConfigBean getConfigBean() {
		return configBean;
	}

	public void setConfigBean(ConfigBean configBean) {
		this.configBean = configBean;
	}
	
	public WalletBean getWalletBean() {
		return walletBean;
	}

	public void setWalletBean(WalletBean walletBean) {
		this.walletBean = walletBean;
	}

	@Override
	public void onComplete(int operator, String response) {
		// Init counts as successful only when the reply parses as JSON with code 200; an
		// unparsable body or a missing code reports false, and nothing is reported when no game
		// callbacks are set.
		if(operator == ConstantUtil.FUNC_CODE_INIT_SDK && TorveRiaSDK.gameCallbacks!=null){
			try {
				TorveRiaSDK.gameCallbacks.onInitSuccess(new JSONObject(response).getInt("code")==200);
			} catch (JSONException e) {
				TorveRiaSDK.gameCallbacks.onInitSuccess(false);
			}
		}
		if(operator == ConstantUtil.FUNC_CODE_GET_PRODUCT_CONFIG){
			Gson gson = new Gson();
			try { 
				// A null or empty body is reported as a not-connected fault and nothing is parsed,
				// so beans from an earlier reply are kept.
				if(response==null||response.equals("")){
					if(TorveRiaSDK.sdkCallbacks!=null){					
						TorveRiaSDK.sdkCallbacks.onFault(operator, ResourceUtil.getStringId(activity,"error_net_not_connected"));			
					}
					return;
				}
				
				JSONObject jsonObject = new JSONObject(response);	
				// The whole reply maps to ConfigBean through Gson before payments is read, so a
				// reply without a payments array still replaces configBean and then goes to
				// onFault.
				configBean = gson.fromJson(jsonObject.toString(), ConfigBean.class);
				//获取支付配置
				JSONArray jsonArray = jsonObject.getJSONArray("payments");
				if(jsonArray.length()!=0){
					//目前支付gp、card、wallet
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject payment = jsonArray.getJSONObject(i);
						// Each entry's type picks its bean: 1 googleBean, 2 cardBean, 3
						// walletBean, and other types are ignored; a repeated type overwrites, so
						// the last entry wins.
						int type = payment.getInt("type");
						if(type==1){
							googleBean = gson.fromJson(payment.toString(), GooglePlayBean.class);	
						}
						if(type==2){
							cardBean = gson.fromJson(payment.toString(), CardBean.class);	
						}
						if(type==3){
							walletBean = gson.fromJson(payment.toString(), WalletBean.class);	
						}
												
					}
				}
				TorveRiaSDK.sdkCallbacks.onFinished(operator, response);
			} catch (JSONException e) {
				onFault(operator);
			} 
		}
	}

	@Override
	public void onFault(int operator) {
		// Init failures report false to the game; every other operator reports the not-connected
		// string resource id to the SDK callbacks.
		if(operator == ConstantUtil.FUNC_CODE_INIT_SDK){
			if(TorveRiaSDK.gameCallbacks!=null) TorveRiaSDK.gameCallbacks.onInitSuccess(false);
		}else if(TorveRiaSDK.sdkCallbacks!=null){
			TorveRiaSDK.sdkCallbacks.onFault(operator, ResourceUtil.getStringId(activity,"error_net_not_connected"));
		}
	}
	
}
