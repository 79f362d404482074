/*
 * Lists nine hand types with values 0 to 8, in ascending poker order from no combination to
 * straight flush. getValue exposes the number.
 */
package com.mellario.cac.gangwu.bto;

public enum CardType {
	NONE(0, "散牌"),
	ONE_PAIR(1, "一对"),
	TWO_PAIR(2, "两对"),
	THREE(3, "三条"),
	STRAIGHT(4, "顺子"),
	FLUSH(5, "同花"),
	FULL_HOUSE(6, "葫芦"),
	FOUR(7, "四条"),
	STRAIGHT_FLUSH(8, "同花顺"),
	;

	private int value;
	private String label;
	
	CardType(int value, String label) {
		this.value = value;
		this.label = label;
	}
	
	public final int getValue() {
		return value;
	}
}
