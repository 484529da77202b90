/*
 * Serializable pair of product id and name with getters and setters, so it can be passed as an
 * Intent extra and read back on the other side.
 */
package com.garlelio.sdk.bean.param;

import java.io.Serializable;

/**
 * 游戏传入的支付商品信息
 */
public class PayParamBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String productId;
	private String productName;

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
}
