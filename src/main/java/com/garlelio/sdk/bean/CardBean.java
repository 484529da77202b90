/*
 * Read-only model of a card payment option: its title, its method, the cards to choose from and
 * the products on offer. No setters exist, so the fields hold only what direct field access, such
 * as a parser, puts there.
 */
package com.garlelio.sdk.bean;

import java.util.List;

/**
 * 支付配置 type 2 (点卡): {title, method, cardItems:[Card], items:[ProductBean]}
 */
public class CardBean {
	/**
	 * type has no getter, so nothing in this class exposes it.
	 */
	private int type;
	private String title;
	private String method;
	private List<Card> cardItems;
	private List<ProductBean> items;

	public String getTitle() {
		return title;
	}
	public String getMethod() {
		return method;
	}
	public List<Card> getCardItems() {
		return cardItems;
	}
	public List<ProductBean> getItems() {
		return items;
	}

	/**
	 * showMethod 0 为网页支付, 其它为序列号/密码表单
	 */
	public static class Card {
		private String cardCode;
		private String cardName;
		private int channel;
		private int showMethod;

		public String getCardCode() {
			return cardCode;
		}
		public String getCardName() {
			return cardName;
		}
		public int getChannel() {
			return channel;
		}
		public int getShowMethod() {
			return showMethod;
		}
	}
}
