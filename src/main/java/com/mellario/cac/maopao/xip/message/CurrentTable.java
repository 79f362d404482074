/*
 * Carries one int table id, at @ByteField order 0, as a Response under @FieldLayout index 49177.
 * The accessors store and return it unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 玩家所在桌Id。
 */
@FieldLayout(index = 49177)
public class CurrentTable extends Response {

	/** 玩家所在桌 */
	@ByteField(order = 0, offset = 1)
	private int currentTableId;

	/**
	 * 构造函数。
	 */
	public CurrentTable() {
		super();
	}

	public int getCurrentTableId() {
		return currentTableId;
	}

	public void setCurrentTableId(int currentTableId) {
		this.currentTableId = currentTableId;
	}

}
