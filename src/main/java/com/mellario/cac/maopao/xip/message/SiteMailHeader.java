/*
 * One row of a mail list: id, title, sender, time and read flag. Each string is preceded by its
 * byte length in ByteField order. The string setters recompute the matching length every time, so
 * a header built in code always carries lengths that agree with its text.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**
 * 站内信列表中的一封信: id, title, sender and time, as SiteMailList carries them. isRead is
 * kept locally (MailActivity's database) and also sent.
 */
public class SiteMailHeader implements ByteBean {
	/** 邮件ID */
	@ByteField(order = 0, offset = 4)
	private long mailId;

	/** 标题字节长度 */
	@ByteField(order = 1, offset = 1)
	private int titleLength;

	/** 标题 */
	@ByteField(order = 2, size = 1)
	private String title;

	/** 发信人ID */
	@ByteField(order = 3, offset = 4)
	private long senderId;

	/** 发信人昵称字节长度 */
	@ByteField(order = 4, offset = 1)
	private int nickNameLength;

	/** 发信人昵称 */
	@ByteField(order = 5, size = 4)
	private String nickName;

	/** 发信时间字节长度 */
	@ByteField(order = 6, offset = 1)
	private int createTimeLength;

	/** 发信时间 */
	@ByteField(order = 7, size = 6)
	private String createTime;

	/** 是否已读 */
	@ByteField(order = 8, offset = 1)
	private int isRead;

	public String getCreateTime() {
		return createTime;
	}

	public int getIsRead() {
		return isRead;
	}

	public long getMailId() {
		return mailId;
	}

	public String getNickName() {
		return nickName;
	}

	public long getSenderId() {
		return senderId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The string setters also set their lengths, two bytes per char; null gives 0.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
		// A 10-char string gives 20, and null gives 0. The lengths are ints, so long titles or
		// names do not wrap.
		this.createTimeLength = (createTime == null ? 0 : createTime.length() * 2);
	}

	/**
	 * isRead is a plain int flag, and no code here limits it to 0 or 1.
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setMailId(long mailId) {
		this.mailId = mailId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
		this.nickNameLength = (nickName == null ? 0 : nickName.length() * 2);
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public void setTitle(String title) {
		this.title = title;
		// Setting a new title replaces titleLength as well. Assigning the field directly would
		// leave the old length in place.
		this.titleLength = (title == null ? 0 : title.length() * 2);
	}
}
