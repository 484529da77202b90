/*
 * Read-only Google Play payment option holding a title and a product list; type has no getter.
 */
package com.garlelio.sdk.bean;

import java.util.List;

/**
 * 支付配置 type 1 (Google Play): {title, items:[ProductBean]}
 */
public class GooglePlayBean {
	private int type;
	private String title;
	private List<ProductBean> items;

	public String getTitle() {
		return title;
	}
	public List<ProductBean> getItems() {
		return items;
	}
}
