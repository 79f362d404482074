/*
 * Holds an error code and its message as a byte bean, and keeps the message length field derived
 * from the message whenever the message is set.
 */
package com.mellario.cac.maopao.lottery.bto;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class ErrorCode implements ByteBean {

	@ByteField(order = 0, offset = 1)
	private int errorCode;
	@ByteField(order = 1, offset = 1)
	private int errorMsgLen;
	/**
	 * Its size value, 1, equals the order of errorMsgLen, the field that holds this string's
	 * length.
	 */
	@ByteField(order = 2, size = 1)
	private String errorMessage;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorMsgLen() {
		return errorMsgLen;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		// The length is twice the char count, so "金豆" gives 4 and null gives 0. No other method
		// here writes errorMsgLen, so setting the message is the only way to change it.
		this.errorMsgLen = errorMessage == null ? 0 : errorMessage.length() * 2;
	}

}
