/*
 * Chat broadcast bean read in field order: a player id, then the nickname and the message, each
 * preceded by its byte-length field. Each string's size is the order of its length field: 1 for
 * nickName and 3 for msg. The setters keep each length equal to twice its string's char count.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 牌桌聊天广播: who said it and what.
 */
@FieldLayout(index = 7425)
public class ChatNotify extends Response {
	/** 发言玩家id */
	@ByteField(order = 0, offset = 4)
	private long skyId;

	/** 昵称字节长度 */
	@ByteField(order = 1, offset = 1)
	private int nickNameLen;

	/** 昵称 */
	@ByteField(order = 2, size = 1)
	private String nickName;

	/** 消息字节长度 */
	@ByteField(order = 3, offset = 2)
	private int msgLen;

	/** 消息内容 */
	@ByteField(order = 4, size = 3)
	private String msg;

	public String getMsg() {
		return msg;
	}

	public String getNickName() {
		return nickName;
	}

	public long getSkyId() {
		return skyId;
	}

	/**
	 * The string setters also set their lengths, two bytes per char; null gives 0.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
		this.msgLen = (msg == null ? 0 : msg.length() * 2);
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
		this.nickNameLen = (nickName == null ? 0 : nickName.length() * 2);
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}
}
