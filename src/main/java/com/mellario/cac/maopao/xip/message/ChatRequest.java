/*
 * Outgoing chat bean with a byte length at order 0 and the text at order 1. The text's size of 0
 * names the length field's order, and setMsg keeps the two in step.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 牌桌聊天, send-only; the table's players get it as ChatNotify (7425).
 */
@FieldLayout(index = 7424)
public class ChatRequest extends Response {
	/** 消息字节长度 */
	@ByteField(order = 0, offset = 2)
	private int msgLen;

	/** 消息内容 */
	@ByteField(order = 1, size = 0)
	private String msg;

	public String getMsg() {
		return msg;
	}

	/**
	 * Also sets the length, two bytes per char; null gives 0.
	 */
	public void setMsg(String msg) {
		// For example, "ok" gives msgLen 4.
		this.msg = msg;
		this.msgLen = (msg == null ? 0 : msg.length() * 2);
	}
}
