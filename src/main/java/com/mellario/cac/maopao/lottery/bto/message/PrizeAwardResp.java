/*
 * A response for one lottery award, tagged with layout index 51989. It declares its own error
 * code, length and message at orders 0 to 2, with the same annotation values as ErrorCode. After
 * these come the award record id, a prize unit string with its length, the quantity, the prize
 * type and a single prize index. Each string's length field is derived by its setter, and each
 * string's size value equals the order of its length field.
 */
package com.mellario.cac.maopao.lottery.bto.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 51989)
public class PrizeAwardResp extends Response {

	/**
	 * 错误码
	 */
	@ByteField(order = 0, offset = 1)
	private int errorCode;

	/**
	 * 错误信息的长度
	 */
	@ByteField(order = 1, offset = 1)
	private int errorMsgLen;

	/**
	 * 错误信息
	 */
	@ByteField(order = 2, size = 1)
	private String errorMessage;

	/**
	 * 玩家抽奖记录ID
	 */
	@ByteField(order = 3, offset = 4)
	private long playerAwardRecordId;

	/**
	 * 奖品描述长度
	 */
	@ByteField(order = 4, offset = 1)
	private int prizeUnitLen;

	/**
	 * 奖品描述
	 */
	@ByteField(order = 5, size = 4)
	private String prizeUnit;

	/**
	 * 奖品数量
	 */
	@ByteField(order = 6, offset = 4)
	private long prizeNum;

	/**
	 * 奖品类型
	 */
	@ByteField(order = 7, offset = 1)
	private int prizeType;

	/**
	 * 奖品所在索引
	 */
	@ByteField(order = 8, offset = 1)
	private int prizeIndex;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorMsgLen() {
		return errorMsgLen;
	}

	public long getPlayerAwardRecordId() {
		return playerAwardRecordId;
	}

	public int getPrizeIndex() {
		return prizeIndex;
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

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		// The length is twice the char count, so "谢谢" gives 4 and null gives 0.
		this.errorMsgLen = errorMessage == null ? 0 : errorMessage.length() * 2;
	}

	public void setErrorMsgLen(int errorMsgLen) {
		// Replaces the derived length, and a later setErrorMessage call recomputes it.
		this.errorMsgLen = errorMsgLen;
	}

	public void setPlayerAwardRecordId(long playerAwardRecordId) {
		this.playerAwardRecordId = playerAwardRecordId;
	}

	public void setPrizeIndex(int prizeIndex) {
		// A single int here, whereas LotteryPrizeBTO carries an array of indexes.
		this.prizeIndex = prizeIndex;
	}

	public void setPrizeNum(long prizeNum) {
		// Here prizeNum is the prize quantity, held as a long, not a count of entries.
		this.prizeNum = prizeNum;
	}

	public void setPrizeType(int prizeType) {
		this.prizeType = prizeType;
	}

	public void setPrizeUnit(String prizeUnit) {
		this.prizeUnit = prizeUnit;
		// Follows the same rule as errorMsgLen: "金豆" gives 4 and null gives 0.
		this.prizeUnitLen = prizeUnit == null ? 0 : prizeUnit.length() * 2;
	}

	public void setPrizeUnitLen(int prizeUnitLen) {
		// Replaces the derived length until the next setPrizeUnit call.
		this.prizeUnitLen = prizeUnitLen;
	}

}
