/*
 * Two string transforms: a lowercase hex MD5 digest and a reversible XOR of each character.
 */
package com.garlelio.sdk.util;

import java.security.MessageDigest;

public class CryptogramUtil {
	/**
	 * 字符串加密
	 * 
	 * @param str
	 */
	public static String encryptMD5(String str) {
		StringBuffer str_buffer = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			char[] char_request = str.toCharArray();
			byte[] b = new byte[char_request.length];
			for (int i = 0; i < char_request.length; i++) {
				// Each char is narrowed to its low 8 bits, so characters above 255 hash the same
				// as their low byte.
				b[i] = (byte) char_request[i];
			}
			byte[] md5_byte = md.digest(b);
			for(int j =0;j<md5_byte.length;j++){
				int integer = md5_byte[j] & 0xFF;
				// Bytes below 16 get a leading zero so the digest is 32 hex characters. Any
				// exception, including a null argument, leaves the buffer empty.
				if (integer < 16) {
					str_buffer.append("0");
				}
				str_buffer.append(Integer.toHexString(integer));
			}
		} catch (Exception e) {
		}
		return str_buffer.toString();
	}
	
	/**
	 * 异或加密
	 * 
	 * @param pwd
	 */
	public static String convertMD5(String pwd) {
		char[] charArray = pwd.toCharArray();
		int i = 0;
		while (i < charArray.length) {
			// XOR with 't' is its own inverse, so calling convertMD5 twice returns the original
			// string.
			charArray[i] = (char) (charArray[i] ^ 't');
			i++;
		}
		return new String(charArray);
	}
}
