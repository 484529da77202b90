/*
 * Collects a password change through setters; getParamMaps puts both passwords, as given, into a
 * new map with an MD5 sign over appId and userId.
 */
package com.garlelio.sdk.bean.param;

import com.garlelio.sdk.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码表单 (client/user/changePwd)
 */
public class ChangePwdFormBean {
	private int appId;
	private int userId;
	/**
	 * Both passwords are stored and sent as given; no hashing happens here.
	 */
	private String password;
	private String newPassword;

	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	/**
	 * 请求参数, sign = MD5(appId + userId + appKey)
	 */
	public Map<String, Object> getParamMaps(String appKey) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("userId", userId);
		map.put("password", password);
		map.put("newPassword", newPassword);
		// appId 8 and userId 20 join as "820", then appKey is appended before hashing.
		map.put("sign", CryptogramUtil.encryptMD5(String.valueOf(appId) + userId + appKey));
		return map;
	}
}
