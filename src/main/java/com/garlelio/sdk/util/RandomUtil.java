/*
 * Builds random strings from one shared SecureRandom.
 */
package com.garlelio.sdk.util;

import java.security.SecureRandom;

/**
 * 随机串 (游客密码)
 */
public class RandomUtil {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * @param length 长度
	 * @return 由小写字母和数字组成的随机串
	 */
	public static String genRandomNum(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each position is drawn uniformly from 36 symbols, so length 8 gives 36^8 possible
			// strings. Length 0 returns an empty string, and a negative length throws from the
			// StringBuilder constructor.
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
