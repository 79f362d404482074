/*
 * Pairs each statistics event with the key string used in logs and a Chinese description of what
 * it counts.
 */
package com.mellario.opensky.offpk.common;

public enum UpLogMsg {

	/**
	 * PK数统计
	 */
	COUNT_PK("pk_count", "PK数统计"),
	/**
	 * 立刻参加次数统计
	 */
	JOIN("join","立刻参加次数统计"),

	/**
	 * 通过游戏进入平台的次数
	 */
	GAME_LAUNCH("game_lauch","通过游戏进入平台的次数"),


	/**
	 * 通过快捷方式进入平台的次数
	 */
	SHORTCUT_LAUNCH("shortcut_launch", "通过快捷方式进入平台的次数"),


	/**
	 * 自动登录的次数
	 */
	AUTO_LOGIN("auto_login", "自动登录的次数"),

	/**
	 * 手动登录的次数
	 */
	HAND_LOGIN("hand_login", "手动登录的次数"),

	/**
	 * apk来源统计
	 */
	APK_ORIGIN("apk_origin", "apk来源");




	public String logKey;
	public String logDesc;
	/**
	 * Keys are lower-case strings apart from the constant names, so AUTO_LOGIN maps to auto_login.
	 */
	UpLogMsg(String key, String desc) {
		this.logKey = key;
		this.logDesc = desc;
	}


}
