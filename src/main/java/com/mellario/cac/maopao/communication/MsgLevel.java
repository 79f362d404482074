/*
 * Carries an int code per level; of() turns a code back into a level by scanning values().
 */
package com.mellario.cac.maopao.communication;

/**
 * 消息级别, as the connection reports its state to the screens (MessageListener.onMessage):
 * WARN shows a waiting dialog, NORMAL a toast, ERROR an error dialog that leads back to the start.
 */
public enum MsgLevel {
	NORMAL(0), WARN(1), ERROR(2);

	private final int code;

	private MsgLevel(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * The level of a code, ERROR for an unknown one.
	 */
	public static MsgLevel of(int code) {
		for (MsgLevel level : values()) {
			// Example: of(1) gives WARN, while of(5) matches nothing and falls through.
			if (level.code == code) {
				return level;
			}
		}
		return ERROR;
	}
}
