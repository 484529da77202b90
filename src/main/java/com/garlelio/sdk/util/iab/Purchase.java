/*
 * Parses one purchase record from the billing service's JSON. It keeps the raw text and signature
 * for checking on the server, plus the fields the SDK reads. token is package-private so IabHelper
 * can pass it to consumePurchase.
 */
package com.garlelio.sdk.util.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一笔商品购买: 计费服务给出的购买数据 (JSON) 与其签名
 */
public class Purchase {

	private final String originalJson;
	private final String signature;
	private final String sku;
	private final String developerPayload;
	final String token;

	Purchase(String json, String signature) throws JSONException {
		// Invalid JSON throws here, before any field is set.
		JSONObject data = new JSONObject(json);
		originalJson = json;
		this.signature = signature;
		// optString gives an empty string for absent keys, so these fields are never null.
		sku = data.optString("productId");
		developerPayload = data.optString("developerPayload");
		token = data.optString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
