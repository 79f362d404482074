/*
 * Broadcast that another player has entered the table. Its only field is a whole PlayerInfo, so a
 * new player arrives with the same layout the game screen already reads.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 玩家进入牌桌广播.
 */
@FieldLayout(index = 49415)
public class PlayerEnterNotify extends Response {
	@ByteField(order = 0)
	private PlayerInfo playerInfo;

	public PlayerInfo getPlayerInfo() {
		return playerInfo;
	}

	public void setPlayerInfo(PlayerInfo playerInfo) {
		this.playerInfo = playerInfo;
	}
}
