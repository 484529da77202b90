/*
 * Read-only product entry used in the GooglePlayBean and CardBean item lists. Price fields stay as
 * text, so any parsing is left to callers.
 */
package com.garlelio.sdk.bean;

/**
 * 支付配置中的商品: productName 为 Google Play 的 SKU
 */
public class ProductBean {
	private String productName;
	private String amount;
	private String currency;
	private String gameCurrency;

	public String getProductName() {
		return productName;
	}
	public String getAmount() {
		return amount;
	}
	public String getCurrency() {
		return currency;
	}
	public String getGameCurrency() {
		return gameCurrency;
	}
}
