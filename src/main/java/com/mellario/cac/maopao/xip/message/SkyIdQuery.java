/*
 * Carries one long user id, at @ByteField order 0, as a Response under @FieldLayout index 49416.
 * The accessors store and return it unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * <p>Description：用户Id查询</p>
 */
@FieldLayout(index = 49416)
public class SkyIdQuery extends Response {

	/** 用户Id */
	@ByteField(order = 0, offset = 4)
	private long skyId;

	/**
	 * 构造函数。
	 */
	public SkyIdQuery() {
		super();
	}

	public long getSkyId() {
		return skyId;
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}

}
