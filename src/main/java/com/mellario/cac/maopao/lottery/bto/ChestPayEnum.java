/*
 * Defines the chest payment methods, each with a numeric code, a short title, a description and a
 * flag that is true only for CHEST_PAY_VIP.
 */
package com.mellario.cac.maopao.lottery.bto;

import java.util.HashMap;
import java.util.Map;

/**
 * CHEST_PAY_GB = 1; //金豆
 * 
 * CHEST_PAY_KB = 2; //K币
 * 
 * CHEST_PAY_SMS = 3; //短信
 * 
 * CHEST_PAY_VIP = 4; //会员
 */
public enum ChestPayEnum {

	CHEST_PAY_GB(1, "金豆", "金豆开宝箱每次支付1000金豆", false), CHEST_PAY_KB(2,
			"K币", "K 币开宝箱每次支付100K币", false), CHEST_PAY_SMS(3, "短信",
			"短信开宝箱每次支付1元", false), CHEST_PAY_VIP(4, "会员", "会员开宝箱次数剩余：", true);

	/**
	 * Maps each constant's toString(), which is its constant name such as CHEST_PAY_GB because no
	 * override exists, to that constant. The static block below fills it once at class load, after
	 * all constants have been built.
	 */
	private static Map<String, ChestPayEnum> byName = new HashMap<String, ChestPayEnum>();

	static {
		for (ChestPayEnum cpe : ChestPayEnum.values()) {
			byName.put(cpe.toString(), cpe);
		}
	}

	private String title;
	private String description;
	private int code;
	private boolean vipOnly;

	private ChestPayEnum(int code, String title, String description,
			boolean vipOnly) {
		this.title = title;
		this.code = code;
		this.description = description;
		this.vipOnly = vipOnly;
	}

}
