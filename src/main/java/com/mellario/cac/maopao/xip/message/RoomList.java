/*
 * Holds a room count byte followed by an array of RoomInfo in ByteField order 3 and 4, with the
 * array's size value naming the count field's order. setRooms and addRoom always rewrite roomsNum
 * from the array length, so the two stay in step unless setRoomsNum is called afterwards.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房间列表
 *
 */
@FieldLayout(index = 49200)
public class RoomList extends ResultMessage {

	// 房间数目
	@ByteField(order = 3)
	private byte roomsNum;
	// 房间列表
	@ByteField(order = 4, size = 3)
	private RoomInfo[] rooms;

	/**
	 * Copies the current array into a list, appends, and installs a new array through setRooms, so
	 * each call allocates a fresh array and updates the count; adding to 3 rooms yields 4.
	 */
	public void addRoom(RoomInfo room) {
		List<RoomInfo> roomList = new ArrayList<RoomInfo>(Arrays.asList(getRooms()));
		roomList.add(room);
		setRooms(roomList.toArray(new RoomInfo[0]));
	}

	/**
	 * Replaces a null array with an empty one, so callers, including addRoom and setRooms, never
	 * receive null.
	 */
	public RoomInfo[] getRooms() {
		if (rooms == null) {
			rooms = new RoomInfo[0];
		}
		return rooms;
	}

	public byte getRoomsNum() {
		return roomsNum;
	}

	public void setRooms(RoomInfo[] rooms) {
		this.rooms = rooms;
		// Going through getRooms means setRooms(null) leaves a count of 0; past 127 rooms the byte
		// cast wraps, so 128 rooms gives -128.
		setRoomsNum((byte) getRooms().length);
	}

	public void setRoomsNum(byte roomsNum) {
		this.roomsNum = roomsNum;
	}
}
