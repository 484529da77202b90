/*
 * Divides an amount by a fixed divisor for each currency when its formatted text passes isNumeric.
 * USD and unknown currencies come back unchanged.
 */
package com.garlelio.sdk.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConvertCurrency {
	
	public static double convert(String currency,double amount) {
		if("USD".equals(currency)) {
				boolean result =isNumeric(String.valueOf(amount));
		}
		if("VND".equals(currency)) {
			// Locale.US keeps '.' as the decimal separator, and %f prints six decimals. So 42400
			// becomes "42400.000000", matches, and returns 42400 / 21200 = 2.0. A negative amount
			// or NaN does not match and is returned as is.
			boolean result =isNumeric(String.format(Locale.US, "%f", amount));
			if(result) {
				amount=amount/21200;
			}
		}
		if("THB".equals(currency)) {
			boolean result =isNumeric(String.format(Locale.US, "%f", amount));
			if(result) {
				amount=amount/32.3;
			}
		}
		return amount;
	}
	
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^[0-9]+\\.{0,6}[0-9]{0,6}$*");
		Matcher isNum = pattern.matcher(str);
		if (isNum.matches()) {
			return true;
		} else {
			return false;
		}
	}

	
}
