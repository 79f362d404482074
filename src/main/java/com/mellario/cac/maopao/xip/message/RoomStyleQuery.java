/*
 * Carries one int room style id, at @ByteField order 0, as a Response under @FieldLayout index
 * 49193. The accessors store and return it unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 房间风格查询。
 */
@FieldLayout(index = 49193)
public class RoomStyleQuery extends Response {

	/** 房间风格Id */
	@ByteField(order = 0)
	private int roomStyleId;

	/**
	 * 构造函数。
	 */
	public RoomStyleQuery() {
		super();
	}

	public int getRoomStyleId() {
		return roomStyleId;
	}

	public void setRoomStyleId(int roomStyleId) {
		this.roomStyleId = roomStyleId;
	}

}
