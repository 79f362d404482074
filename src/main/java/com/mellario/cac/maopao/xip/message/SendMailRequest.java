/*
 * Request that sends an in-site mail to one receiver. Each string travels after a length field,
 * and the length setters are separate from the string setters. The caller must therefore set
 * receiverNickLength, titleLength and contentLength to match the strings it sets, or the layout
 * and the text disagree.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 发送站内信; the reply is MailInfo (49928). The caller sets each length itself, in bytes.
 */
@FieldLayout(index = 49927)
public class SendMailRequest extends Response {
	/** 收信人ID */
	@ByteField(order = 0, offset = 4)
	private long receiverId;

	/** 收信人昵称字节长度 */
	@ByteField(order = 1)
	private byte receiverNickLength;

	/** 收信人昵称 */
	@ByteField(order = 2, size = 1)
	private String receiverNick;

	/** 标题字节长度 */
	@ByteField(order = 3)
	private byte titleLength;

	/** 标题 */
	@ByteField(order = 4, size = 3)
	private String title;

	/** 内容字节长度 */
	@ByteField(order = 5, offset = 2)
	private int contentLength;

	/** 内容 */
	@ByteField(order = 6, size = 5)
	private String content;

	public String getContent() {
		return content;
	}

	public long getReceiverId() {
		return receiverId;
	}

	public String getReceiverNick() {
		return receiverNick;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * setContent does not touch this, so call both. Unlike the byte-sized lengths here,
	 * contentLength is an int.
	 */
	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public void setReceiverId(long receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiverNick(String receiverNick) {
		this.receiverNick = receiverNick;
	}

	/**
	 * The nick and title lengths are bytes, so a value the caller computes above 127 does not fit.
	 * A byte holds 63 chars at two bytes each.
	 */
	public void setReceiverNickLength(byte receiverNickLength) {
		this.receiverNickLength = receiverNickLength;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleLength(byte titleLength) {
		this.titleLength = titleLength;
	}
}
