/*
 * Read-only wallet payment option: a method string and the wallets to choose from. type and title
 * have no getters.
 */
package com.garlelio.sdk.bean;

import java.util.List;

/**
 * 支付配置 type 3 (钱包): {title, method, walletList:[Wallet]}
 */
public class WalletBean {
	private int type;
	private String title;
	private String method;
	private List<Wallet> walletList;

	public String getMethod() {
		return method;
	}
	public List<Wallet> getWalletList() {
		return walletList;
	}

	/**
	 * Same shape as CardBean.Card, with a wallet code and name in place of the card code and name.
	 */
	public static class Wallet {
		private String walletCode;
		private String walletName;
		private int channel;
		private int showMethod;

		public String getWalletCode() {
			return walletCode;
		}
		public String getWalletName() {
			return walletName;
		}
		public int getChannel() {
			return channel;
		}
		public int getShowMethod() {
			return showMethod;
		}
	}
}
