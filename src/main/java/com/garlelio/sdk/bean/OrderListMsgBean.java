/*
 * Read-only order-list reply. Only data is exposed; code and lastTime have no getters.
 */
package com.garlelio.sdk.bean;

import java.util.List;

/**
 * 订单列表应答: {code, lastTime, data:[Order]}
 */
public class OrderListMsgBean {
	private int code;
	private String lastTime;
	/**
	 * Stays null if nothing filled it, so check for null before iterating.
	 */
	private List<Order> data;

	public List<Order> getData() {
		return data;
	}

	/**
	 * One order in the reply. Its fields match OrderHistory's, so converting it needs only userId
	 * and appId added from elsewhere.
	 */
	public static class Order {
		private String transactionId;
		private String amount;
		private String currency;
		private int channel;
		private int status;
		private int chargingType;
		private String clientDate;

		public String getTransactionId() {
			return transactionId;
		}
		public String getAmount() {
			return amount;
		}
		public String getCurrency() {
			return currency;
		}
		public int getChannel() {
			return channel;
		}
		public int getStatus() {
			return status;
		}
		public int getChargingType() {
			return chargingType;
		}
		public String getClientDate() {
			return clientDate;
		}
	}
}
