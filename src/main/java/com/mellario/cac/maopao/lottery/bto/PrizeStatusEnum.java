/*
 * Lists the prize states with integer codes 0 to 4 and their descriptions, and turns a raw code
 * back into a state.
 */
package com.mellario.cac.maopao.lottery.bto;

public enum PrizeStatusEnum {

	/** 新的 <-> 未兑奖 */
	PRIZE_STATUS_NEW(0, "未兑奖"),

	/** 兑奖当中 */
	PRIZE_STATUS_EXCHANGE(1, "兑奖当中"),

	/** 已兑奖 */
	PRIZE_STATUS_DONE(2, "已兑奖"),

	/** 已删除 */
	PRIZE_STATUS_REMOVE(3, "已删除"),

	/** 已过期 */
	PRIZE_STATUS_EXPIRED(4, "已过期");

	private int code;
	private String description;

	private PrizeStatusEnum(int code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Maps each of 0 to 4 to the constant with that code. Any other value, such as 7 or -1, yields
	 * PRIZE_STATUS_REMOVE, so it never returns null.
	 */
	public static PrizeStatusEnum fromCode(int code){
		// One of the branches below always replaces this starting value.
		PrizeStatusEnum result = PRIZE_STATUS_NEW;
		
		if (code == 0)
			result = PRIZE_STATUS_NEW;
		else if (code == 1)
			result = PRIZE_STATUS_EXCHANGE;
		else if (code == 2)
			result = PRIZE_STATUS_DONE;
		else if (code == 3)
			result = PRIZE_STATUS_REMOVE;
		else if (code == 4)
			result = PRIZE_STATUS_EXPIRED;
		else
			result = PRIZE_STATUS_REMOVE;
		
		return result;
	}
	
	public final int getCode() {
		return this.code;
	}

	public final String getDescription() {
		return this.description;
	}

}
