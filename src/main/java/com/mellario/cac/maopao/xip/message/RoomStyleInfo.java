/*
 * One room style from a list: an id, then the name and its byte length. The ByteField order puts
 * the length ahead of the name it measures.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**
 * 房间风格: one entry of EntryInfoResponse's list, the style id and its name, with the widths
 * RoomStyleInfoExt gives these fields.
 */
public class RoomStyleInfo implements ByteBean {
	/** 房间风格ID */
	@ByteField(order = 0, offset = 4)
	private int roomStyleId;

	/** 房间名称字节长度 */
	@ByteField(order = 1, offset = 1)
	private int roomNameLen;

	/** 房间名称 */
	@ByteField(order = 2, size = 1)
	private String roomName;

	public String getRoomName() {
		return roomName;
	}

	public int getRoomStyleId() {
		return roomStyleId;
	}

	/**
	 * Also sets the length, two bytes per char; null gives 0.
	 */
	public void setRoomName(String roomName) {
		this.roomName = roomName;
		// Two bytes per char: "大厅" gives 4, and null gives 0. roomNameLen is an int, so no cast
		// wraps it.
		this.roomNameLen = (roomName == null ? 0 : roomName.length() * 2);
	}

	public void setRoomStyleId(int roomStyleId) {
		this.roomStyleId = roomStyleId;
	}
}
