/*
 * The reply that carries a player's lifetime round counts. Its own fields start at ByteField order
 * 3 and run in the same order as PlayerInfo's counters, including the draw count that
 * PlayerRoundResultInfo lacks.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 玩家战绩, the reply to UserInfoRequest (49188).
 */
@FieldLayout(index = 49189)
public class UserStatsResponse extends ResultMessage {
	// 胜局数
	@ByteField(order = 3)
	private int winRound;

	// 负局数
	@ByteField(order = 4)
	private int loseRound;

	// 平局数
	@ByteField(order = 5)
	private int equalRound;

	// 逃跑局数
	@ByteField(order = 6)
	private int escapeRound;

	// 断线局数
	@ByteField(order = 7)
	private int disconnRound;

	public int getDisconnRound() {
		return disconnRound;
	}

	public int getEqualRound() {
		return equalRound;
	}

	public int getEscapeRound() {
		return escapeRound;
	}

	public int getLoseRound() {
		return loseRound;
	}

	public int getWinRound() {
		return winRound;
	}

	/**
	 * Every field here is a plain int counter with no length field to keep in step. The setters
	 * only assign, and no code here checks for negative values.
	 */
	public void setDisconnRound(int disconnRound) {
		this.disconnRound = disconnRound;
	}

	public void setEqualRound(int equalRound) {
		this.equalRound = equalRound;
	}

	public void setEscapeRound(int escapeRound) {
		this.escapeRound = escapeRound;
	}

	public void setLoseRound(int loseRound) {
		this.loseRound = loseRound;
	}

	public void setWinRound(int winRound) {
		this.winRound = winRound;
	}
}
