/*
 * A prize exchange result. It starts with the same error code, length and message fields at orders
 * 0 to 2 as PrizeAwardResp, followed by the exchanged prize id and its type. The message length is
 * derived whenever the message is set, and the message's size value equals the order of
 * errorMsgLen.
 */
package com.mellario.cac.maopao.lottery.bto.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 兑奖结果返回
 */
@FieldLayout(index = 51984)
public class PrizeExchangeResp extends Response {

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
	 * 奖品ID
	 */
	@ByteField(order = 3, offset = 4)
	private long prizeId;

	/**
	 * 奖品类型
	 */
	@ByteField(order = 4, offset = 1)
	private int prizeType;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorMsgLen() {
		return errorMsgLen;
	}

	public long getPrizeId() {
		return prizeId;
	}

	public int getPrizeType() {
		return prizeType;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		// The length is twice the char count, so "失败" gives 4 and null gives 0.
		this.errorMsgLen = errorMessage == null ? 0 : errorMessage.length() * 2;
	}

	public void setErrorMsgLen(int errorMsgLen) {
		// Replaces the derived length, and a later setErrorMessage call recomputes it.
		this.errorMsgLen = errorMsgLen;
	}

	public void setPrizeId(long prizeId) {
		this.prizeId = prizeId;
	}

	public void setPrizeType(int prizeType) {
		this.prizeType = prizeType;
	}

}
