/*
 * Collects card web-charge details (order, zone, channel, card type, device and role info) through
 * setters; getParamMaps copies them into a new HashMap with an MD5 sign. CardChargeFormBean
 * extends this class and adds card fields to the returned map, so the map must stay mutable and
 * new on each call.
 */
package com.garlelio.sdk.bean.param;

import com.garlelio.sdk.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 点卡网页充值表单 (client/order/cardWebCharge)
 */
public class CardChargeByWebFormBean {
	private int appId;
	private int userId;
	/**
	 * gameOrderId and gameZoneId are text and stay null if never set.
	 */
	private String gameOrderId;
	private String gameZoneId;
	private int source;
	private int channel;
	/**
	 * cardType and channel are separate ints, both sent as they are, with 0 when unset.
	 */
	private int cardType;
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
	 * clientDate is plain text and is sent unchanged.
	 */
	private String clientDate;
	/**
	 * exinfo is sent as given; this class neither parses nor checks it.
	 */
	private String exinfo;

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
	public void setSource(int source) {
		this.source = source;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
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
	public void setExinfo(String exinfo) {
		this.exinfo = exinfo;
	}

	/**
	 * 请求参数, sign = MD5(appId + userId + appKey)
	 */
	public Map<String, Object> getParamMaps(String appKey) {
		// A new map per call lets a subclass add keys without changing any other caller's map.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("userId", userId);
		map.put("gameOrderId", gameOrderId);
		map.put("gameZoneId", gameZoneId);
		map.put("source", source);
		map.put("channel", channel);
		map.put("cardType", cardType);
		map.put("advChannel", advChannel);
		map.put("deviceNo", deviceNo);
		map.put("device", device);
		map.put("network", network);
		map.put("model", model);
		map.put("operatorOs", operatorOs);
		map.put("roleId", roleId);
		map.put("level", level);
		map.put("version", version);
		map.put("clientDate", clientDate);
		map.put("exinfo", exinfo);
		// The sign covers appId and userId joined as text, plus appKey: appId 5 and userId 300
		// give "5300" plus appKey.
		map.put("sign", CryptogramUtil.encryptMD5(String.valueOf(appId) + userId + appKey));
		return map;
	}
}
