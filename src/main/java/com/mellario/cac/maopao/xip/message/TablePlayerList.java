/*
 * Describes the players at one table: a server module id, table id, player count, a PlayerInfo
 * array, then a message length and message string. ByteField orders run 0 to 3 and 6 to 7,
 * skipping 4 and 5. Each variable part names its count field's order as its size: the array uses 2
 * and the message uses 6. setPlayerList and setMessage recompute their counts, while the separate
 * count setters can override them.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 玩家列表请求
 *
 */
@FieldLayout(index = 49434)
public class TablePlayerList extends Response {
	// 牌桌所在服务器逻辑ID
	@ByteField(order = 0, offset = 2)
	private int svrModId;
	// 牌桌ID
	@ByteField(order = 1, offset = 1)
	private int tableId;
	// 玩家数量
	@ByteField(order = 2, offset = 1)
	private byte playerNum;
	// 玩家列表
	@ByteField(order = 3, size = 2)
	private PlayerInfo[] playerList;
	// 消息长度
	@ByteField(order = 6, offset = 1)
	private int messageLen;
	// 消息内容
	@ByteField(order = 7, size = 6)
	private String message;

	public String getMessage() {
		return message;
	}

	public int getMessageLen() {
		return messageLen;
	}

	/**
	 * Substitutes and keeps an empty array for null, so the count derived in setPlayerList is 0
	 * rather than failing.
	 */
	public PlayerInfo[] getPlayerList() {
		if (playerList == null) {
			playerList = new PlayerInfo[0];
		}
		return playerList;
	}

	public byte getPlayerNum() {
		return playerNum;
	}

	public int getSvrModId() {
		return svrModId;
	}

	public int getTableId() {
		return tableId;
	}

	public void setMessage(String message) {
		this.message = message;
		// Two bytes per character with no cast, so the int holds any length: "abc" gives 6, and
		// null gives 0.
		this.messageLen = (message == null ? 0 : (message.length() * 2));
	}

	public void setMessageLen(int messageLen) {
		this.messageLen = messageLen;
	}

	public void setPlayerList(PlayerInfo[] playerList) {
		this.playerList = playerList;
		// The count is taken after the null substitution in getPlayerList; 128 or more players
		// wrap to a negative byte.
		setPlayerNum((byte) getPlayerList().length);
	}

	public void setPlayerNum(byte playerNum) {
		this.playerNum = playerNum;
	}

	public void setSvrModId(int svrModId) {
		this.svrModId = svrModId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}
}
