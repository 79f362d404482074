/*
 * Enumerates the five bid actions with values 1 to 5 and a display label. Only the value is
 * exposed, through getValue.
 */
package com.mellario.cac.gangwu.bto;

public enum BidType {
	BID_TYPE_GIVEUP(1, "放弃"), // 放弃
	BID_TYPE_NOADD(2, "不加（第一个叫分）"), // 第一个叫分
	BID_TYPE_RAISE(3, "加注"), // 加注
	BID_TYPE_FOLLOW(4, "跟注"), // 跟注
	BID_TYPE_SHOWHAND(5, "梭哈"), // 梭哈
	;

	private int value;
	private String label;

	BidType(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		return value;
	}
}
