/*
 * Carries a page number and a page size as a Response subtype in ByteField order 0 then 1, with
 * plain accessors and no range checks, so zero or negative values pass through unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 请求牌桌列表指定页
 */
@FieldLayout(index = 49171)
public class PageRequest extends Response {
	@ByteField(order = 0, offset = 1)
	private int curPageNo;
	@ByteField(order = 1, offset = 1)
	private int pageSize;

	public int getCurPageNo() {
		return curPageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setCurPageNo(int curPageNo) {
		this.curPageNo = curPageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
