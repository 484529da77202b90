/*
 * Read-only platform-coin reply. Being Serializable lets it travel as an Intent extra, with money
 * and remain kept as display text.
 */
package com.garlelio.sdk.bean;

import java.io.Serializable;

/**
 * 平台币查询应答: {code, money, remain}; money 为商品价格, remain 为余额, 以文本保存供界面显示
 */
public class PlatformCoinMsgBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String money;
	private String remain;

	public int getCode() {
		return code;
	}
	public String getMoney() {
		return money;
	}
	public String getRemain() {
		return remain;
	}
}
