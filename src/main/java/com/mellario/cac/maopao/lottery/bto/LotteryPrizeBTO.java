/*
 * Carries a lottery prize as a byte bean: a unit string, an amount and an int array of indexes.
 * Each variable part has a length field ahead of it, and the matching setter derives that length.
 * Its byte-field orders run from 2 to 6.
 */
package com.mellario.cac.maopao.lottery.bto;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class LotteryPrizeBTO implements ByteBean {

	@ByteField(order = 2, offset = 1)
	private int prizeUnitLen;
	/**
	 * Size 2 equals the order of prizeUnitLen, and prizeIndex below uses size 5, the order of
	 * prizeIndexLen.
	 */
	@ByteField(order = 3, size = 2)
	private String prizeUnit;
	@ByteField(order = 4, offset = 4)
	private long prizeNum;
	@ByteField(order = 5, offset = 1)
	private int prizeIndexLen;
	@ByteField(order = 6, size = 5)
	private int[] prizeIndex;

	public int[] getPrizeIndex() {
		return prizeIndex;
	}

	public int getPrizeIndexLen() {
		return prizeIndexLen;
	}

	public long getPrizeNum() {
		return prizeNum;
	}

	public String getPrizeUnit() {
		return prizeUnit;
	}

	public int getPrizeUnitLen() {
		return prizeUnitLen;
	}

	public void setPrizeIndex(int[] prizeIndex) {
		this.prizeIndex = prizeIndex;
		// This counts elements instead of doubling, so {3, 7} gives 2 and a null array gives 0.
		this.prizeIndexLen = prizeIndex == null ? 0 : prizeIndex.length;
	}

	public void setPrizeIndexLen(int prizeIndexLen) {
		// This overwrites the derived count, and a later setPrizeIndex call overwrites this value
		// in turn.
		this.prizeIndexLen = prizeIndexLen;
	}

	public void setPrizeNum(long prizeNum) {
		this.prizeNum = prizeNum;
	}

	public void setPrizeUnit(String prizeUnit) {
		this.prizeUnit = prizeUnit;
		// The length is twice the char count, so "金豆" gives 4 and null gives 0.
		this.prizeUnitLen = prizeUnit == null ? 0 : prizeUnit.length() * 2;
	}

	public void setPrizeUnitLen(int prizeUnitLen) {
		this.prizeUnitLen = prizeUnitLen;
	}

}
