/*
 * Checks sign-in input by length and allowed characters: usernames must be 3 to 12 letters, digits
 * or underscores, and passwords 6 to 12 letters, digits, * or #.
 */
package com.mellario.cac.maopao.passport.utils;

import com.mellario.cac.maopao.passport.android.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证输入
 */
public final class InputValidator {

	/**
	 * 验证用户名
	 */
	public static boolean isValidUsername(String username) {
		if (StringUtils.isEmpty(username)) return false;
		if (username.length() < 3 || username.length() > 12) return false;
		return doesNotMatch(username, "^[a-zA-Z0-9_]+$") == false;
	}

	/**
	 * Both patterns are anchored at ^ and $, so find succeeds only if the whole input matches; for
	 * example, "ab_1" matches the username pattern and "ab-1" does not.
	 */
	private static boolean doesNotMatch(String input, String pattern) {
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(input);
		return matcher.find() == false;
	}

	/**
	 * 验证密码
	 */
	public static boolean isValidPassword(String password) {
		if (StringUtils.isEmpty(password)) return false;
		if (password.length() < 6 || password.length() > 12) return false;
		return doesNotMatch(password, "^[a-zA-Z0-9*#]+$") == false;
	}

    /**
     * Checks length only and does no empty or null check, so text must be non-null.
     */
    public static boolean isValidLength(String text) {
        return !(text.length() < 3 || text.length() > 12);
    }

}
