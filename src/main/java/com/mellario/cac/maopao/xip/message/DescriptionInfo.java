/*
 * Carries a description text and its length under layout index 0XCB04, adding fields at orders 3
 * and 4 after the ResultMessage fields.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 0XCB04)
public class DescriptionInfo extends ResultMessage {
	/**
	 * 描述（bytes*2）长度
	 */
	@ByteField(order = 3, offset = 1)
	private int descLen;

	/**
	 * 描述
	 */
	@ByteField(order = 4, size = 3)
	private String desc;

	public String getDesc() {
		return desc;
	}

	public int getDescLen() {
		return descLen;
	}

	/**
	 * Keeps descLen in step with the text at twice its char count, so "abc" gives 6 and null gives
	 * 0. A later setDescLen call overwrites this value.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
		this.descLen = desc == null ? 0 : desc.length() * 2;
	}

	public void setDescLen(int descLen) {
		this.descLen = descLen;
	}
}
