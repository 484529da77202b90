/*
 * Holds payment configuration: an int pay flag, an image URL and a list of payments.
 */
package com.garlelio.sdk.bean;

import java.util.List;

public class ConfigBean {
	private int payFlag;
	private String payImageUrl;
	private List<Object> payments;
	
	public int getPayFlag() {
		return payFlag;
	}
	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}
	public String getPayImageUrl() {
		return payImageUrl;
	}
	public void setPayImageUrl(String payImageUrl) {
		this.payImageUrl = payImageUrl;
	}
	/**
	 * Getter and setter share the same list reference; entries are untyped Objects that callers
	 * must cast.
	 */
	public List<Object> getPayments() {
		return payments;
	}
	public void setPayments(List<Object> payments) {
		this.payments = payments;
	}
}
