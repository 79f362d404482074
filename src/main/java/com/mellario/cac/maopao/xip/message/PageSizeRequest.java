/*
 * Carries a single page size value as a Response subtype at ByteField order 0, with plain
 * accessors and no range check.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * pagesize的更新信息
 *
 */
@FieldLayout(index = 49175)
public class PageSizeRequest extends Response {
	@ByteField(order = 0, offset = 1)
	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
