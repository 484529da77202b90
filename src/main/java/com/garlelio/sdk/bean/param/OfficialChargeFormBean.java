/*
 * Collects a Google Play purchase for the official-charge request through setters; getParamMaps
 * builds a new map in which every null text value becomes empty, plus an MD5 sign. channel and
 * chargingType start at fixed values and have no setters, so every map carries 1 and 2 for them.
 */
package com.garlelio.sdk.bean.param;

import com.garlelio.sdk.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Google Play 官方充值表单 (client/order/officialCharge); 参数同时由 DBHelper.saveNativeOrderInfo 保存在本地
 */
public class OfficialChargeFormBean {
	private int appId;
	private int userId;
	private String gameOrderId;
	private String gameZoneId;
	/**
	 * productId goes into the map as given, or as "" if it is null.
	 */
	private String productId;
	/**
	 * receipt starts as empty text and has no setter, so every map sends "" for it.
	 */
	private String receipt = "";
	/**
	 * signature and signatureData are set separately, and each null one becomes "" in the map.
	 */
	private String signature;
	private String signatureData;
	private int source;
	private int channel = 1;		// 支付方式: Google Play (支付配置 type 1)
	private int chargingType = 2;	// 充值类型: 0 平台币, 1 点卡, 2 官方
	/**
	 * advChannel, source and network default to 0 when no setter runs.
	 */
	private int advChannel;
	private String deviceNo;
	private String device;
	private int network;
	private String model;
	private String operatorOs;
	private String roleId;
	private String level;
	private String version;
	/**
	 * clientDate is text, and this class checks no format.
	 */
	private String clientDate;

	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}
	public void setGameZoneId(String gameZoneId) {
		this.gameZoneId = gameZoneId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setSignatureData(String signatureData) {
		this.signatureData = signatureData;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public void setAdvChannel(int advChannel) {
		this.advChannel = advChannel;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setNetwork(int network) {
		this.network = network;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setOperatorOs(String operatorOs) {
		this.operatorOs = operatorOs;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}

	/**
	 * 请求参数, sign = MD5(appId + userId + appKey); 文本为 null 时放入 "" (DBHelper 对每个值调用 toString)
	 */
	public Map<String, Object> getParamMaps(String appKey) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Ints are boxed as Integer and go in unchanged, with 0 for any that were never set.
		map.put("appId", appId);
		map.put("userId", userId);
		map.put("gameOrderId", text(gameOrderId));
		map.put("gameZoneId", text(gameZoneId));
		map.put("productId", text(productId));
		map.put("receipt", text(receipt));
		map.put("signature", text(signature));
		map.put("signatureData", text(signatureData));
		map.put("source", source);
		map.put("channel", channel);
		map.put("chargingType", chargingType);
		map.put("advChannel", advChannel);
		map.put("deviceNo", text(deviceNo));
		map.put("device", text(device));
		map.put("network", network);
		map.put("model", text(model));
		map.put("operatorOs", text(operatorOs));
		map.put("roleId", text(roleId));
		map.put("level", text(level));
		map.put("version", text(version));
		map.put("clientDate", text(clientDate));
		// appId 4 and userId 99 join as "499" before appKey. text() is not applied to appKey, so a
		// null appKey would append "null".
		map.put("sign", CryptogramUtil.encryptMD5(String.valueOf(appId) + userId + appKey));
		return map;
	}

	/**
	 * Maps null to "" and returns any other string as it is, so "abc" stays "abc".
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}
}
