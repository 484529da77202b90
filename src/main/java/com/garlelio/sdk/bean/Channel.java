/*
 * Serializable record of an app's id and name plus several per-service string values, each exposed
 * through plain getters and setters that store the given value without checks.
 */
package com.garlelio.sdk.bean;

import java.io.Serializable;

public class Channel implements Serializable{
	/**
	 * Kept at 1L; changing it makes Java serialization reject Channel objects written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	private int appId;
	private String appName;
	/**
	 * These three fields start with a capital letter while their accessors use normal bean casing,
	 * so field-based and getter-based reflection see different property names.
	 */
	private String CharboostAppId;
	private String CharboostAppSignature;
	private String AppsFlyer;
	private String facebook;
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getCharboostAppId() {
		return CharboostAppId;
	}
	public void setCharboostAppId(String charboostAppId) {
		CharboostAppId = charboostAppId;
	}
	public String getCharboostAppSignature() {
		return CharboostAppSignature;
	}
	public void setCharboostAppSignature(String charboostAppSignature) {
		CharboostAppSignature = charboostAppSignature;
	}
	public String getAppsFlyer() {
		return AppsFlyer;
	}
	public void setAppsFlyer(String appsFlyer) {
		AppsFlyer = appsFlyer;
	}
	public String getFacebook() {
		return facebook;
	}
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}
	public String getGoogleplay() {
		return googleplay;
	}
	public void setGoogleplay(String googleplay) {
		this.googleplay = googleplay;
	}
	private String googleplay;
}
