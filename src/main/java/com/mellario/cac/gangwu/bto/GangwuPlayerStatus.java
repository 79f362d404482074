/*
 * Maps a player's state (playing, given up or show-hand) to the values 1 to 3, which getValue
 * returns.
 */
package com.mellario.cac.gangwu.bto;

public enum GangwuPlayerStatus {
	GANGWU_PLAYER_STATUS_PLAYING(1), // 游戏中
	GANGWU_PLAYER_STATUS_GIVEUP(2), // 放弃
	GANGWU_PLAYER_STATUS_SHOWHAND(3), // 梭哈
	;

	private int value;

	GangwuPlayerStatus(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
