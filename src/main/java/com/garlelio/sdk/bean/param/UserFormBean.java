/*
 * Collects login or register fields through setters, including an operator code and device
 * details; getParamMaps copies them into a new HashMap with an MD5 sign. Unlike the other forms,
 * the sign is taken over appId and userName rather than userId.
 */
package com.garlelio.sdk.bean.param;

import com.garlelio.sdk.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录/注册表单 (client/user/login, client/user/register)
 */
public class UserFormBean {
	/**
	 * operator is sent under its own key, and nothing in this class restricts its value.
	 */
	private int operator;
	private int appId;
	private String userName;
	/**
	 * password goes into the map as given; no hashing happens here.
	 */
	private String password;
	private int source;
	/**
	 * thirdPartyId and email stay null unless set, and null values still go in as map entries.
	 */
	private String thirdPartyId;
	private String email;
	private int userType;
	private int accountType;
	/**
	 * userChannel and advChannel are separate ints, each 0 unless set.
	 */
	private int userChannel;
	private int advChannel;
	private int network;
	private String model;
	private String operatorOs;
	private String deviceNo;
	private String device;

	public void setOperator(int operator) {
		this.operator = operator;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public void setUserChannel(int userChannel) {
		this.userChannel = userChannel;
	}
	public void setAdvChannel(int advChannel) {
		this.advChannel = advChannel;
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
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public void setDevice(String device) {
		this.device = device;
	}

	/**
	 * 请求参数, sign = MD5(appId + userName + appKey)
	 */
	public Map<String, Object> getParamMaps(String appKey) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("operator", operator);
		map.put("appId", appId);
		map.put("userName", userName);
		map.put("password", password);
		map.put("source", source);
		map.put("thirdPartyId", thirdPartyId);
		map.put("email", email);
		map.put("userType", userType);
		map.put("accountType", accountType);
		map.put("userChannel", userChannel);
		map.put("advChannel", advChannel);
		map.put("network", network);
		map.put("model", model);
		map.put("operatorOs", operatorOs);
		map.put("deviceNo", deviceNo);
		map.put("device", device);
		// appId + userName is already string joining because userName is a String: appId 7 and
		// "bob" give "7bob" plus appKey, and a null userName joins as "null".
		map.put("sign", CryptogramUtil.encryptMD5(appId + userName + appKey));
		return map;
	}
}
