/*
 * Holds one player's seat record: player id, nickname and its length, head image id, money,
 * gender, level, seat id and status. Each field carries a @ByteField order from 0 to 8, and these
 * orders differ from the declaration order. nicknameLen has order 1, which places it just ahead of
 * nickName at order 2.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class PlayerSeatInfo implements ByteBean {
	// 头像id
	@ByteField(order = 3, offset = 2)
	private int headBmpId;

	// 座位id
	@ByteField(order = 7, offset = 1)
	private int seatId;

	// 金币
	@ByteField(order = 4)
	private int money;

	// 性别
	@ByteField(order = 5, offset = 1)
	private int gender;

	// 等级
	@ByteField(order = 6, offset = 1)
	private int level;

	// 状态
	@ByteField(offset = 1, order = 8)
	private int status;

	// 玩家id
	@ByteField(offset = 4, order = 0)
	private long skyId;

	// 昵称字符串长度
	@ByteField(order = 1)
	private byte nicknameLen;

	// 昵称
	@ByteField(order = 2, size = 1)
	private String nickName;

	public int getGender() {
		return gender;
	}

	public int getHeadBmpId() {
		return headBmpId;
	}

	public int getLevel() {
		return level;
	}

	public int getMoney() {
		return money;
	}

	public String getNickName() {
		return nickName;
	}

	public byte getNicknameLen() {
		return nicknameLen;
	}

	public int getSeatId() {
		return seatId;
	}

	public long getSkyId() {
		return skyId;
	}

	public int getStatus() {
		return status;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeadBmpId(int headBmpId) {
		this.headBmpId = headBmpId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
		// Stores twice the character count, cast to byte, so "abc" gives 6 and null gives 0. Past
		// 63 characters the cast wraps: 64 characters gives 128, which is stored as -128.
		this.nicknameLen = this.nickName == null ? 0 : (byte) (this.nickName.length() * 2);
	}

	/**
	 * Sets the length on its own, without checking it against nickName. A later setNickName call
	 * replaces this value.
	 */
	public void setNicknameLen(byte nicknameLen) {
		this.nicknameLen = nicknameLen;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
