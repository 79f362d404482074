/*
 * Carries an int result code and an optional error text with its length field, at @ByteField
 * orders 0 to 2. setErrMsg recomputes the length from the text, and setErrMsgLen can overwrite it
 * afterwards.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 操作结果码。
 */
@FieldLayout(index = 49263)
public class OperationResult extends Response {

	/** 错误信息描述 */
	@ByteField(order = 2, size = 1)
	private String errMsg;

	/** 错误信息描述字节长度 */
	@ByteField(order = 1, offset = 1)
	private int errMsgLen;

	/** 结果码 */
	@ByteField(order = 0, offset = 1)
	private int result;

	/**
	 * 构造函数。
	 */
	public OperationResult() {
		super();
	}

	public String getErrMsg() {
		return errMsg;
	}

	public int getErrMsgLen() {
		return errMsgLen;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Sets the length to length() times 2, so a 5-char message gives 10 and null gives 0.
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
		errMsgLen = (errMsg == null ? 0 : errMsg.length() * 2);
	}

	public void setErrMsgLen(int errMsgLen) {
		this.errMsgLen = errMsgLen;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
