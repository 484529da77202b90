/*
 * Holds purchases keyed by SKU as IabHelper's query fills it. A second purchase with the same SKU
 * replaces the first, and an unknown SKU returns null.
 */
package com.garlelio.sdk.util.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户已购买 (未消耗) 的商品, 按 SKU 查
 */
public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
