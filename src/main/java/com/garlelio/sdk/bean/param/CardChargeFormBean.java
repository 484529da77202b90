/*
 * Card charge form: the web form's fields plus serialNo and pin, added to the map that the parent
 * builds.
 */
package com.garlelio.sdk.bean.param;

import java.util.Map;

/**
 * 点卡充值表单 (client/order/cardCharge): 网页充值表单加上卡的序列号和密码
 */
public class CardChargeFormBean extends CardChargeByWebFormBean {
	private String serialNo;
	private String pin;

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}

	/**
	 * 请求参数, sign = MD5(appId + userId + appKey)
	 */
	@Override
	public Map<String, Object> getParamMaps(String appKey) {
		// The parent map already holds the sign, so serialNo and pin are added after signing.
		Map<String, Object> map = super.getParamMaps(appKey);
		map.put("serialNo", serialNo);
		map.put("pin", pin);
		return map;
	}
}
