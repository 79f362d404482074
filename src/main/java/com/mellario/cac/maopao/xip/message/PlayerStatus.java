/*
 * Pairs a long player id with an int status as a Response subtype in ByteField order 0 then 1. The
 * accessors only store and return values, so any status number is accepted.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 *
 * 更新玩家状态返回码
 *
 */
@FieldLayout(index = 49428)
public class PlayerStatus extends Response {
	@ByteField(order = 0, offset = 4)
	private long skyId;				//玩家SkyId
	@ByteField(order = 1, offset = 1)
	private int status;			//状态信息

	public long getSkyId() {
		return skyId;
	}

	public int getStatus() {
		return status;
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
