/*
 * Describes a room's setup as a Response: a BaseRoomStyleInfo at @ByteField order 0, then an int
 * room id, an auto-pair flag value and a table size at orders 1 to 3. The accessors store and
 * return the values, and the style object is kept by reference with no null check.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 房间配置。
 */
@FieldLayout(index = 49222)
public class RoomConfig extends Response {

	/** 是否自动配桌 */
	@ByteField(order = 2, offset = 1)
	private int autoPair;

	/** 房间Id */
	@ByteField(order = 1)
	private int roomId;

	/** 房间风格信息 */
	@ByteField(order = 0)
	private BaseRoomStyleInfo roomStyle;

	/** 桌子大小 */
	@ByteField(order = 3, offset = 1)
	private int tableSize;

	/**
	 * 构造函数。
	 */
	public RoomConfig() {
		super();
	}

	public int getAutoPair() {
		return autoPair;
	}

	public int getRoomId() {
		return roomId;
	}

	public BaseRoomStyleInfo getRoomStyle() {
		return roomStyle;
	}

	public int getTableSize() {
		return tableSize;
	}

	public void setAutoPair(int autoPair) {
		this.autoPair = autoPair;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomStyle(BaseRoomStyleInfo roomStyle) {
		this.roomStyle = roomStyle;
	}

	public void setTableSize(int tableSize) {
		this.tableSize = tableSize;
	}

}
