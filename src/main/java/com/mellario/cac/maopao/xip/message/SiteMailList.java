/*
 * Holds a list of SiteMailHeader entries with a byte count, a mail type and a refresh interval, at
 * @ByteField orders 3 to 6 of a ResultMessage. setMailList keeps the count in step with the array,
 * while setMailLength sets the count alone.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 返回相应的站内信列表
 */
@FieldLayout(index = 49922)
public class SiteMailList extends ResultMessage {

	/** 邮件列表个数 */
	@ByteField(order = 5)
	private byte mailLength;

	/** 邮件列表 */
	@ByteField(order = 6, size = 5)
	private SiteMailHeader[] mailList;

	/** 邮件类型 */
	@ByteField(order = 3, offset = 1)
	private int mailType;

	/**
	 * 列表刷新间隔
	 */
	@ByteField(order = 4, offset = 2)
	private int refreshInterval;

	/**
	 * 构造函数。
	 */
	public SiteMailList() {
		super();
	}

	public byte getMailLength() {
		return mailLength;
	}

	/**
	 * Returns null when no list has been set, because nothing replaces a null array here.
	 */
	public SiteMailHeader[] getMailList() {
		return mailList;
	}

	public int getMailType() {
		return mailType;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setMailLength(byte mailLength) {
		this.mailLength = mailLength;
	}

	/**
	 * Derives the count as the array length cast to byte, with null giving 0. The cast wraps above
	 * 127, so 130 headers give -126.
	 */
	public void setMailList(SiteMailHeader[] mailList) {
		this.mailList = mailList;
		mailLength = (byte) (this.mailList == null ? 0 : this.mailList.length);
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

}
