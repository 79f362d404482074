/*
 * Carries a game and room (zone) pair under layout index 0XC007. It is a Response with a short
 * gameId at order 0 and an int roomZoneId at order 1.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 0XC007)
public class GameRoomInfo extends Response {

	/**
	 * 游戏ID
	 */
	@ByteField(order = 0, offset = 2)
	private short gameId;

	/**
	 * 房间（区）ID
	 */
	@ByteField(order = 1)
	private int roomZoneId;
	public short getGameId() {
		return gameId;
	}

	public int getRoomZoneId() {
		return roomZoneId;
	}

	/**
	 * Takes a short, so a caller holding an int id must narrow it first.
	 */
	public void setGameId(short gameId) {
		this.gameId = gameId;
	}

	public void setRoomZoneId(int roomZoneId) {
		this.roomZoneId = roomZoneId;
	}
}
