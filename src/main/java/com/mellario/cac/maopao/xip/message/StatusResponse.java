/*
 * Carries one int status value as a Response subtype at ByteField order 0, with plain accessors
 * that accept any number.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 状态返回信息
 *
 */
@FieldLayout(index = 49427)
public class StatusResponse extends Response {
	@ByteField(order = 0, offset = 1)
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
