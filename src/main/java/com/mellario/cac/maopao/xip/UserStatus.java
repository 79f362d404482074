/*
 * Named player status codes; getValue gives the int code, and 3 is the only constant.
 */
package com.mellario.cac.maopao.xip;

/**
 * 玩家状态, as PlayerInfo.getStatus() and PlayerSeatInfo.getStatus() report it (3 ready, as the
 * seat adapters show).
 */
public enum UserStatus {
	USER_STATUS_READY(3);

	private final int value;

	private UserStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
