/*
 * Holds the server URL, app id and app key. There are no setters, so the constructor is the only
 * place in this class that assigns them.
 */
package com.garlelio.sdk.bean;

/**
 * 游戏接入信息: 服务器地址, appId, appKey
 */
public class GameBean {
	private String url;
	private int appId;
	private String appKey;

	/**
	 * @param url    服务器基础地址 (以 / 结尾)
	 * @param extra  附加信息, SDK 不使用
	 */
	public GameBean(String url, int appId, String appKey, String extra) {
		this.url = url;
		this.appId = appId;
		this.appKey = appKey;
	}

	public String getUrl() {
		return url;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}
}
