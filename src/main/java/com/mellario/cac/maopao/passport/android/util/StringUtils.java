/*
 * String helper: null and "" count as empty.
 */
package com.mellario.cac.maopao.passport.android.util;

public final class StringUtils {
	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
