/*
 * Reply base whose first three decoded fields are an error code, the byte length of the error
 * text, and the text itself. Fields a subclass adds stay unset when breakDecode ends decoding
 * early.
 */
package com.mellario.cac.maopao.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**
 * 带错误头的应答: errorCode 0 is success, else errorMessage tells why. Subclasses number their own
 * fields from order 3.
 */
public class ResultMessage extends Response {
	private static final long serialVersionUID = 1L;

	/** 错误码 */
	@ByteField(order = 0, offset = 1)
	private int errorCode;

	/** 错误消息长度（bytes） */
	@ByteField(order = 1, offset = 1)
	private int errorMsgLen;

	/** 错误提示消息 */
	@ByteField(order = 2, size = 1)
	private String errorMessage;

	/**
	 * An error reply carries only the header, so decoding stops once a non-zero code and its
	 * message are read.
	 */
	@Override
	public boolean breakDecode() {
		// Asked after each field. After order 0 the message is still null, so decoding goes on to
		// read the length and text. With code 7 and a text read, it stops after order 2. A zero
		// code never stops it.
		return errorCode != 0 && errorMessage != null;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getErrorMsgLen() {
		return errorMsgLen;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsgLen(int errorMsgLen) {
		this.errorMsgLen = errorMsgLen;
	}

	/**
	 * Also sets the length, two bytes per char; null gives 0.
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		// The length counts chars, so "fail" gives 8.
		this.errorMsgLen = errorMessage == null ? 0 : errorMessage.length() * 2;
	}
}
