/*
 * Plain holder of a payment's code, detail text and title.
 */
package com.garlelio.sdk.bean;

public class OfficialPayBean {
private String code;

private String payDetail; //desc

private String title;

public OfficialPayBean(){}
/**
 * Sets code and payDetail (from desc); title stays null until setTitle is called.
 */
public OfficialPayBean(String code,String desc){
	this.code = code;
	this.payDetail = desc;
}
public String getCode() {
	return code;
}
public void setCode(String code) {
	this.code = code;
}

public String getPayDetail() {
	return payDetail;
}


public void setPayDetail(String payDetail) {
	this.payDetail = payDetail;
}

public String getTitle() {
    return title;
}

public void setTitle(String title) {
    this.title = title;
}
}
