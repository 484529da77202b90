/*
 * Mutable, serializable bundle of role details that the game fills through setters. Because its
 * Gson form becomes the purchase developerPayload, renaming a field changes the JSON keys in that
 * payload.
 */
package com.garlelio.sdk.bean;

import java.io.Serializable;

/**
 * 游戏角色信息, 由游戏填写; Gson 序列化后作为 Google Play 订单的 developerPayload
 */
public class RoleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Only userId is numeric; the zone, role, order id and level are text, so no range checks
	 * apply.
	 */
	private int userId;
	private String gameOrderId;
	private String gameZoneId;
	private String roleId;
	private String level;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getGameOrderId() {
		return gameOrderId;
	}
	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}
	public String getGameZoneId() {
		return gameZoneId;
	}
	public void setGameZoneId(String gameZoneId) {
		this.gameZoneId = gameZoneId;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
}
