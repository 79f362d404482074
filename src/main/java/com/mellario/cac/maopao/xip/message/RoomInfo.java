/*
 * Holds one room's id, name with its length, server module id, and maximum and current online
 * counts. Implementing Comparable lets a sorted list place rooms by how far each current count is
 * from its own maximum minus 50.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**  房间信息
 */
public class RoomInfo implements ByteBean, Comparable<RoomInfo>{

	// 房间id
	@ByteField(order = 0)
	private int roomId;

	// 房间名称字符串长度
	@ByteField(order = 1)
	private byte nameLen;

	// 房间名称
	@ByteField(order = 2, size = 1)
	private String name;

	// 服务器模块id
	@ByteField(order = 3, offset = 2)
	private int svrModId;

	// 最大在线人数
	@ByteField(order = 4, offset = 2)
	private int maxPlayerCount;

	// 当前在线人数
	@ByteField(order = 5, offset = 2)
	private int curPlayerCount;

	public int getCurPlayerCount() {
		return curPlayerCount;
	}

	public int getMaxPlayerCount() {
		return maxPlayerCount;
	}

	public String getName() {
		return name;
	}

	public byte getNameLen() {
		return nameLen;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getSvrModId() {
		return svrModId;
	}

	public void setCurPlayerCount(int curPlayerCount) {
		this.curPlayerCount = curPlayerCount;
	}

	public void setMaxPlayerCount(int maxPlayerCount) {
		this.maxPlayerCount = maxPlayerCount;
	}

	public void setName(String name) {
		this.name = name;
		// Keeps nameLen at twice the character count, cast to byte. A six-character name gives 12
		// and null gives 0, and beyond 63 characters the value wraps negative.
		this.nameLen = this.name == null ? 0 : (byte)(this.name.length() * 2);
	}

	public void setNameLen(byte nameLen) {
		this.nameLen = nameLen;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSvrModId(int svrModId) {
		this.svrModId = svrModId;
	}

	// 在线人数越接近 (maxPlayerCount - 50) 的房间排得越靠前
	@Override
	public int compareTo(RoomInfo another) {
		// Each room's target comes from its own maxPlayerCount. With max
		// 200 the target is 150.
		int topPlayerCount = maxPlayerCount - 50;
		// A null argument throws NullPointerException here.
		int anotherTopPlayerCount = another.maxPlayerCount - 50;
		// Example: room A with max 200 and current 140 is 10 away, and room B with max 100 and
		// current 80 is 30 away. The result is -20, so A sorts first, and equal distances return
		// 0.
		return Math.abs(curPlayerCount - topPlayerCount) - Math.abs(another.curPlayerCount - anotherTopPlayerCount);
	}
	
}
