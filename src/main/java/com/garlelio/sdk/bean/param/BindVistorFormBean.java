/*
 * Collects visitor-binding fields through setters; getParamMaps then builds a fresh map of them
 * with an MD5 sign. Unset ints go in as 0 and unset text as null.
 */
package com.garlelio.sdk.bean.param;

import com.garlelio.sdk.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 游客绑定账号表单 (client/user/bindVisitor)
 */
public class BindVistorFormBean {
	private int appId;
	private int userId;
	private String userName;
	private String password;
	private String email;

	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 请求参数, sign = MD5(appId + userId + appKey)
	 */
	public Map<String, Object> getParamMaps(String appKey) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("userId", userId);
		map.put("userName", userName);
		map.put("password", password);
		map.put("email", email);
		// The sign input is appId and userId joined as text, then appKey: appId 3 and userId 45
		// give "345" plus appKey before hashing.
		map.put("sign", CryptogramUtil.encryptMD5(String.valueOf(appId) + userId + appKey));
		return map;
	}
}
