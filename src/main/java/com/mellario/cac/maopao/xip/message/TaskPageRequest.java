/*
 * Requests a page for one task under layout index 0XC905. It is a Response with a long taskId at
 * order 0 and an int pageSize at order 1.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 0XC905)
public class TaskPageRequest extends Response {

	/**
	 *任务ID
	 */
	@ByteField(order = 0, offset = 4)
	private long taskId;
	
	/**
	 *显示分页大小
	 */
	@ByteField(order = 1, offset = 1)
	private int pageSize;
	
	public int getPageSize() {
		return pageSize;
	}
	public long getTaskId() {
		return taskId;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * Neither setter checks its value; each copies its argument straight into the field.
	 */
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	
	
	
	
}
