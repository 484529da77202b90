/*
 * Validates account and email input against precompiled regexes; both checks reject null.
 */
package com.garlelio.sdk.util;

import java.util.regex.Pattern;

/**
 * 账号/邮箱格式校验
 */
public class StringUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	// 字母、数字、下划线, 4 至 50 位 (注册时的长度要求)
	private static final Pattern ACCOUNT = Pattern.compile("^\\w{4,50}$");

	public static boolean emailFormat(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/**
	 * 账号: 字母、数字、下划线组成, 或邮箱地址 (注册时邮箱账号随后提示绑定)
	 */
	public static boolean accountFormat(String str) {
		// The email branch has no length cap, so an email longer than 50 characters still passes.
		return str != null && (ACCOUNT.matcher(str).matches() || emailFormat(str));
	}
}
