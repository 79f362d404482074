/*
 * Holds a prize record as a ResultMessage: a record id, a unit string with its length, a long
 * quantity and an int type at @ByteField orders 3 to 7. setPrizeUnit derives the length, and
 * setPrizeUnitLen can overwrite it afterwards.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 玩家中奖。
 */
@FieldLayout(index = 51974)
public class PrizeAward extends ResultMessage {

	/** 玩家中奖记录ID */
	@ByteField(order = 3, offset = 4)
	private long playerAwardRecordId;

	/** 物品数量 */
	@ByteField(order = 6, offset = 4)
	private long prizeNum;

	/** 物品类型 */
	@ByteField(order = 7, offset = 1)
	private int prizeType;

	/** 物品名称 */
	@ByteField(order = 5, size = 4)
	private String prizeUnit;

	/** 物品名称字节长度 */
	@ByteField(order = 4, offset = 1)
	private int prizeUnitLen;

	/**
	 * 构造函数。
	 */
	public PrizeAward() {
		super();
	}

	public long getPlayerAwardRecordId() {
		return playerAwardRecordId;
	}

	public long getPrizeNum() {
		return prizeNum;
	}

	public int getPrizeType() {
		return prizeType;
	}

	public String getPrizeUnit() {
		return prizeUnit;
	}

	public int getPrizeUnitLen() {
		return prizeUnitLen;
	}

	public void setPlayerAwardRecordId(long playerAwardRecordId) {
		this.playerAwardRecordId = playerAwardRecordId;
	}

	public void setPrizeNum(long prizeNum) {
		this.prizeNum = prizeNum;
	}

	public void setPrizeType(int prizeType) {
		this.prizeType = prizeType;
	}

	/**
	 * Sets the length to two per char, so a 3-char unit gives 6 and null gives 0.
	 */
	public void setPrizeUnit(String prizeUnit) {
		this.prizeUnit = prizeUnit;
		prizeUnitLen = (prizeUnit == null ? 0 : prizeUnit.length() * 2);
	}

	/**
	 * Overwrites the derived length, and the value can then disagree with prizeUnit.
	 */
	public void setPrizeUnitLen(int prizeUnitLen) {
		this.prizeUnitLen = prizeUnitLen;
	}

}
