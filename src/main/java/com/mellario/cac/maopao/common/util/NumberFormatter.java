/*
 * Formats an int with the default locale's number format, such as grouping separators in large
 * values.
 */
package com.mellario.cac.maopao.common.util;

import java.text.NumberFormat;

/**
 * 
 * NumberFormatter.
 * 
 */
public final class NumberFormatter {

	public static String formatNumber(int number) {
		return NumberFormat.getInstance().format(number);
	}
}
