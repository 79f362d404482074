/*
 * Holds two int mail counts, the total and the public count, at @ByteField orders 3 and 4 of a
 * ResultMessage under @FieldLayout index 49924. The accessors store and return the values
 * unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 邮件数量
 */
@FieldLayout(index = 49924)
public class MailCounts extends ResultMessage {

	/** 邮件数量 */
	@ByteField(order = 3, offset = 1)
	private int counts;

	/** 公共邮件数量 */
	@ByteField(order = 4, offset = 1)
	private int publicMailCounts;

	/**
	 * 构造函数。
	 */
	public MailCounts() {
		super();
	}

	public int getCounts() {
		return counts;
	}

	public int getPublicMailCounts() {
		return publicMailCounts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public void setPublicMailCounts(int publicMailCounts) {
		this.publicMailCounts = publicMailCounts;
	}

}
