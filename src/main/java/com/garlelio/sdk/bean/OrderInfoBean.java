/*
 * Pairs a PayCheckBean with an int state; they stay null and 0 until their setters run.
 */
package com.garlelio.sdk.bean;

public class OrderInfoBean {
	private PayCheckBean payBean;
	private int state;
	
	public PayCheckBean getPayBean() {
		return payBean;
	}
	public void setPayBean(PayCheckBean payBean) {
		this.payBean = payBean;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	
}
