/*
 * Collects zone and role binding details plus device info through setters; getParamMaps copies
 * every field into a new HashMap and adds an MD5 sign. Each call builds its own map, so changing
 * the returned map never touches the bean. Unset fields go in as 0 or null.
 */
package com.garlelio.sdk.bean.param;

import com.garlelio.sdk.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定区服/角色表单 (client/user/bindZone)
 */
public class BindZoneFormBean {
	private int appId;
	private int userId;
	private String gameZoneId;
	/**
	 * source and network are ints whose codes this class does not check.
	 */
	private int source;
	private int network;
	private String model;
	private String operatorOs;
	private String deviceNo;
	private String roleId;
	private String level;
	private String version;

	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setGameZoneId(String gameZoneId) {
		this.gameZoneId = gameZoneId;
	}
	public void setSource(int source) {
		this.source = source;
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
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 请求参数, sign = MD5(appId + userId + appKey)
	 */
	public Map<String, Object> getParamMaps(String appKey) {
		// A HashMap gives no key order, so anything needing ordered parameters must sort them
		// itself.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("userId", userId);
		map.put("gameZoneId", gameZoneId);
		map.put("source", source);
		map.put("network", network);
		map.put("model", model);
		map.put("operatorOs", operatorOs);
		map.put("deviceNo", deviceNo);
		map.put("roleId", roleId);
		map.put("level", level);
		map.put("version", version);
		// appId 10 and userId 2 join as "102", then appKey is appended and the whole string is
		// hashed.
		map.put("sign", CryptogramUtil.encryptMD5(String.valueOf(appId) + userId + appKey));
		return map;
	}
}
