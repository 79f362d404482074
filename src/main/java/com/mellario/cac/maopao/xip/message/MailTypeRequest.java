/*
 * Carries one int mail type, at @ByteField order 0, as a Response under @FieldLayout index 49921.
 * The accessors store and return it unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 邮件类型
 */
@FieldLayout(index = 49921)
public class MailTypeRequest extends Response {

	/** 邮件类型 */
	@ByteField(order = 0, offset = 1)
	private int mailType;

	/**
	 * 构造函数。
	 */
	public MailTypeRequest() {
		super();
	}

	public int getMailType() {
		return mailType;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

}
