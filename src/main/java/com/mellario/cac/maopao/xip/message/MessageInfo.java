/*
 * Carries a text message and its length under layout index 0XAB01, with the length at order 0
 * ahead of the text at order 1.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 0XAB01)
public class MessageInfo extends Response {

	/**
	 * 消息长度（bytes*2）
	 */
	@ByteField(order = 0, offset = 2)
	private int msgLen;
	
	/**
	 * 消息内容
	 */
	@ByteField(order = 1, size = 0)
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getMsgLen() {
		return msgLen;
	}

	/**
	 * Sets msgLen to twice the char count, so "hi" gives 4 and null gives 0. A later setMsgLen
	 * call replaces it.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
		this.msgLen = msg == null ? 0 : msg.length() * 2;
	}

	public void setMsgLen(int msgLen) {
		this.msgLen = msgLen;
	}
	
	
}
