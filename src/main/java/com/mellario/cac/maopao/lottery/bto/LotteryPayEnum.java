/*
 * Defines the turntable payment methods, each with a numeric code, a title, a description and a
 * flag set only for LOTTERY_PAY_VIP. Unlike ChestPayEnum, it keeps no lookup by name.
 */
package com.mellario.cac.maopao.lottery.bto;

/**
 * LOTTERY_PAY_GB = 1; //金豆
 * 
 * LOTTERY_PAY_KB = 2; //K币
 * 
 * LOTTERY_PAY_SMS = 3; //短信
 * 
 * LOTTERY_PAY_VIP = 4; //会员
 */
public enum LotteryPayEnum {

	LOTTERY_PAY_GB(1, "金豆", "金豆转转盘每次支付1000金豆", false), LOTTERY_PAY_KB(2,
			"K币", "K 币转转盘每次支付100K币", false), LOTTERY_PAY_SMS(3, "短信",
			"短信转转盘每次支付1元", false), LOTTERY_PAY_VIP(4, "会员", "会员转转盘次数剩余：", true);

	private String title;
	private String description;
	private int code;
	private boolean vipOnly;

	private LotteryPayEnum(int code, String title, String description,
			boolean vipOnly) {
		this.title = title;
		this.code = code;
		this.description = description;
		this.vipOnly = vipOnly;
	}

}
