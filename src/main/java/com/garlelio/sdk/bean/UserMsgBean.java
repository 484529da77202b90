/*
 * Read-only login or register reply. Only firstLogin and the nested Data are exposed; code and
 * token have no getters.
 */
package com.garlelio.sdk.bean;

/**
 * 登录/注册的服务器应答: {code, token, firstLogin, data:{userId, userName, userType, accountType, email}}
 */
public class UserMsgBean {
	private int code;
	private String token;
	private boolean firstLogin;
	private Data data;

	public boolean isFirstLogin() {
		return firstLogin;
	}
	public Data getData() {
		return data;
	}

	/**
	 * Account details whose names match UserInfoBean's fields, so they copy across one to one.
	 */
	public static class Data {
		private int userId;
		private String userName;
		private int userType;
		private int accountType;
		private String email;

		public int getUserId() {
			return userId;
		}
		public String getUserName() {
			return userName;
		}
		public int getUserType() {
			return userType;
		}
		public int getAccountType() {
			return accountType;
		}
		public String getEmail() {
			return email;
		}
	}
}
