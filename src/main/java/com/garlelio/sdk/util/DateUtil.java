/*
 * Formats a date with a caller-given pattern and US locale, creating a fresh formatter on each
 * call.
 */
package com.garlelio.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

	public static String getTimeStringFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
