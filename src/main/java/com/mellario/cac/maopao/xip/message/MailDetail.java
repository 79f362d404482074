/*
 * Holds a mail's type, id, content length and String content at @ByteField orders 3 to 6 of a
 * ResultMessage. setMailContent recomputes the length field from the content, while
 * setMailContentLength overwrites it directly. The last of the two calls decides the stored
 * length.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 邮件详情
 */
@FieldLayout(index = 49926)
public class MailDetail extends ResultMessage {

	/** 邮件内容 */
	@ByteField(order = 6, size = 5)
	private String mailContent;

	/** 邮件內容长度 */
	@ByteField(order = 5, offset = 2)
	private int mailContentLength;

	/** 邮件ID */
	@ByteField(order = 4, offset = 4)
	private long mailId;

	/** 邮件类型 */
	@ByteField(order = 3, offset = 1)
	private int mailType;

	/**
	 * 构造函数。
	 */
	public MailDetail() {
		super();
	}

	public String getMailContent() {
		return mailContent;
	}

	public int getMailContentLength() {
		return mailContentLength;
	}

	public long getMailId() {
		return mailId;
	}

	public int getMailType() {
		return mailType;
	}

	/**
	 * Sets the length to two per char, so "hi" gives 4 and null gives 0.
	 */
	public void setMailContent(String mailContent) {
		this.mailContent = mailContent;
		mailContentLength = (mailContent == null ? 0 : mailContent.length() * 2);
	}

	/**
	 * Replaces the derived length, and that value can disagree with mailContent until
	 * setMailContent is called again.
	 */
	public void setMailContentLength(int mailContentLength) {
		this.mailContentLength = mailContentLength;
	}

	public void setMailId(long mailId) {
		this.mailId = mailId;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

}
