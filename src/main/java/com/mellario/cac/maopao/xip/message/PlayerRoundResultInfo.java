/*
 * The result of one round for one seat, in the order the ByteField numbers give. A per-round
 * change comes first, then the new money total and the round counters that replace the matching
 * PlayerInfo values. There is no draw count, so equalRound stays as PlayerInfo last had it.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**
 * 一个玩家的本局结果: the change this round, then the new totals and round counts (the PlayerInfo
 * fields the result updates).
 */
public class PlayerRoundResultInfo implements ByteBean {
	// 座位id
	@ByteField(order = 0, offset = 1)
	private int seatId;

	// 本局金豆变化
	@ByteField(order = 1)
	private int deltaMoney;

	// 金豆
	@ByteField(order = 2, offset = 4)
	private long money;

	// 本局积分变化
	@ByteField(order = 3)
	private int point;

	// 胜局数
	@ByteField(order = 4)
	private int winRound;

	// 负局数
	@ByteField(order = 5)
	private int loseRound;

	// 逃跑局数
	@ByteField(order = 6)
	private int escapeRound;

	// 断线局数
	@ByteField(order = 7)
	private int disconnRound;

	/**
	 * This is the signed change for this round, an int. getMoney gives the total after the round
	 * as a long.
	 */
	public int getDeltaMoney() {
		return deltaMoney;
	}

	public int getDisconnRound() {
		return disconnRound;
	}

	public int getEscapeRound() {
		return escapeRound;
	}

	public int getLoseRound() {
		return loseRound;
	}

	public long getMoney() {
		return money;
	}

	/**
	 * Going by the field comment, this is this round's point change, not a total like
	 * PlayerInfo.getPoint.
	 */
	public int getPoint() {
		return point;
	}

	public int getSeatId() {
		return seatId;
	}

	public int getWinRound() {
		return winRound;
	}

	public void setDeltaMoney(int deltaMoney) {
		this.deltaMoney = deltaMoney;
	}

	public void setDisconnRound(int disconnRound) {
		this.disconnRound = disconnRound;
	}

	public void setEscapeRound(int escapeRound) {
		this.escapeRound = escapeRound;
	}

	public void setLoseRound(int loseRound) {
		this.loseRound = loseRound;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	public void setWinRound(int winRound) {
		this.winRound = winRound;
	}
}
