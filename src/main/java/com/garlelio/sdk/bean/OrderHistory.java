/*
 * Mutable record of one past order, filled through setters. Apart from userId and appId, it has
 * the same fields as OrderListMsgBean.Order, so a server entry can be copied in field by field.
 */
package com.garlelio.sdk.bean;

/**
 * 订单历史, 对应 DBHelper 的 order_list_table
 */
public class OrderHistory {
	private int userId;
	private int appId;
	private String transactionId;
	/**
	 * Amount and currency stay as text, so nothing here rounds or converts them.
	 */
	private String amount;
	private String currency;
	private int channel;
	private int status;
	/**
	 * Uses the codes listed on OfficialChargeFormBean.chargingType, where 2 marks an official
	 * order.
	 */
	private int chargingType;
	/**
	 * clientDate is plain text, and this class checks no format.
	 */
	private String clientDate;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public int getChannel() {
		return channel;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getChargingType() {
		return chargingType;
	}
	public void setChargingType(int chargingType) {
		this.chargingType = chargingType;
	}
	public String getClientDate() {
		return clientDate;
	}
	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}
}
