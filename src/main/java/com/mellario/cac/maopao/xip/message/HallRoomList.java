/*
 * Describes a hall room list as a ResultMessage, holding two intervals, a module instance id, a
 * RoomInfo array and a byte count of that array at @ByteField orders 3 to 7. setRooms keeps the
 * count in step with the array, and addRoom also goes through it. getRooms never returns null.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import com.mellario.cac.maopao.xip.ResultMessage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 大厅房间列表。
 */
@FieldLayout(index = 49156)
public class HallRoomList extends ResultMessage {

	/** 大厅心跳间隔 */
	@ByteField(order = 7, offset = 1)
	private int heartHallBeatInterval;

	/** 刷新间隔 */
	@ByteField(order = 3, offset = 1)
	private int refreshInterval;

	/** 房间列表 */
	@ByteField(order = 5, size = 4)
	private RoomInfo[] rooms;

	/** 房间列表个数 */
	@ByteField(order = 4)
	private byte roomsNum;

	/** 大厅服务模块实例Id */
	@ByteField(order = 6, offset = 2)
	private int srvHallModInstId;

	/**
	 * 构造函数。
	 */
	public HallRoomList() {
		super();
	}

	/**
	 * Copies the current array into a list, appends the room and hands the new array to setRooms,
	 * so roomsNum rises by one; a null room is appended as it is.
	 */
	public void addRoom(RoomInfo room) {
		List<RoomInfo> roomList = new ArrayList<RoomInfo>(Arrays.asList(getRooms()));
		roomList.add(room);
		setRooms(roomList.toArray(new RoomInfo[0]));
	}

	public int getHeartHallBeatInterval() {
		return heartHallBeatInterval;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	/**
	 * Replaces a null array with an empty one, so callers can take its length without a null
	 * check.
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

	public int getSrvHallModInstId() {
		return srvHallModInstId;
	}

	public void setHeartHallBeatInterval(int heartHallBeatInterval) {
		this.heartHallBeatInterval = heartHallBeatInterval;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	/**
	 * Reads the length back through getRooms, so a null argument ends as an empty array with count
	 * 0. The byte cast wraps above 127, so 200 rooms give -56.
	 */
	public void setRooms(RoomInfo[] rooms) {
		this.rooms = rooms;
		setRoomsNum((byte) getRooms().length);
	}

	/**
	 * Sets only the count and leaves rooms alone, so afterwards the count can differ from the
	 * array length.
	 */
	public void setRoomsNum(byte roomsNum) {
		this.roomsNum = roomsNum;
	}

	public void setSrvHallModInstId(int srvHallModInstId) {
		this.srvHallModInstId = srvHallModInstId;
	}

}
