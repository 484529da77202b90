/*
 * Collects email-binding fields through setters; getParamMaps then builds a fresh map with an MD5
 * sign. Unset fields go in as 0 or null.
 */
package com.garlelio.sdk.bean.param;

import com.garlelio.sdk.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定邮箱表单 (client/user/operatorEmail)
 */
public class BindEmailFormBean {
	private int appId;
	private int userId;
	private String email;

	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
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
		map.put("email", email);
		// String.valueOf makes this text joining rather than addition: appId 7 and userId 12 give
		// "712" plus appKey, not 19.
		map.put("sign", CryptogramUtil.encryptMD5(String.valueOf(appId) + userId + appKey));
		return map;
	}
}
