/*
 * Mutable record of a signed-in account, filled field by field through setters. UserMsgBean.Data
 * supplies userId, userName, userType, accountType and email under the same names.
 */
package com.garlelio.sdk.bean;

/**
 * 登录用户信息, 对应 DBHelper 的 user_table (password 列即 userPassword)
 */
public class UserInfoBean {
	private int userId;
	private String userName;
	/**
	 * Stores whatever setUserPassword receives; no hashing or encoding happens in this class.
	 */
	private String userPassword;
	/**
	 * accountType and userType are separate codes that match the same-named fields in
	 * UserFormBean.
	 */
	private int accountType;
	private int userType;
	private int appId;
	/**
	 * thirdPartyId and email are plain text and stay null until their setters run.
	 */
	private String thirdPartyId;
	private String email;
	private String nickName;
	/**
	 * clientDate is plain text, and no format is checked here.
	 */
	private String clientDate;
	/**
	 * token has a setter but no getter, so nothing in this class reads it back.
	 */
	private String token;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPassword() {
		return userPassword;
	}
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public String getThirdPartyId() {
		return thirdPartyId;
	}
	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getClientDate() {
		return clientDate;
	}
	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
