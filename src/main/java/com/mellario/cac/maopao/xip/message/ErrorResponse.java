/*
 * Models the error reply under layout index 0XC008: an error code, a message and its length, queue
 * and player details, and a second message with its length, annotated at orders 0 to 6. Each
 * string setter also sets its matching length field. breakDecode reports whether both the code and
 * the message are present.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 错误信息返回头
 * 
 *
 */

@FieldLayout(index = 0XC008)
public class ErrorResponse extends Response {
	
	/**
	 * 错误码
	 */
	@ByteField(order = 0, offset = 1)
	private int errorCode;
	
	/**
	 * 错误消息长度（bytes*2）
	 */
	@ByteField(order = 1, offset = 1)
	private int errorMsgLen;
	
	/**
	 * 错误提示消息
	 */
	@ByteField(order = 2, size = 1)
	private String errorMessage;
	
	/**
	 * 极速排位（用户信息）
	 */
	@ByteField(order = 3)
	private QueueInfo queueInfo;
	
	/**
	 * 玩家信息
	 */
	@ByteField(order = 4)
	private PlayerBaseInfo player;
	
	/**
	 * 重复登录信息
	 */
	@ByteField(order = 5, offset = 1)
	private int onlineMsgLen;
	
	@ByteField(order = 6, size = 5)
	private String onlineMsg;

	@Override
	public boolean breakDecode() {
		// True only when errorCode is nonzero and errorMessage is non-null. A zero code yields
		// false even when a message is set.
		return errorCode != 0 && errorMessage != null;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorMsgLen() {
		return errorMsgLen;
	}
	public String getOnlineMsg() {
		return onlineMsg;
	}


	public int getOnlineMsgLen() {
		return onlineMsgLen;
	}

	public PlayerBaseInfo getPlayer() {
		return player;
	}

	public QueueInfo getQueueInfo() {
		return queueInfo;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		// The length is twice the char count, cast to byte. So 10 chars store 20, while 70 chars
		// (140) store -116, and null gives 0.
		this.errorMsgLen = (byte) (errorMessage == null ? 0 : errorMessage.length() * 2);
	}

	public void setOnlineMsg(String onlineMsg) {
		this.onlineMsg = onlineMsg;
		// There is no byte cast here, so the value is twice the char count at full int range, and
		// null gives 0.
		this.onlineMsgLen = onlineMsg == null ? 0 : onlineMsg.length() * 2;
	}

	public void setOnlineMsgLen(int onlineMsgLen) {
		this.onlineMsgLen = onlineMsgLen;
	}

	public void setPlayer(PlayerBaseInfo player) {
		this.player = player;
	}

	public void setQueueInfo(QueueInfo queueInfo) {
		this.queueInfo = queueInfo;
	}
	
	
}
