/*
 * Holds a player's public profile (id, nickname, avatar id, money, gender and level) as a ByteBean
 * with ByteField orders 0 to 6. skyId is declared last but carries order 0, ahead of nicknameLen
 * at 1. setNickName keeps nicknameLen in step with the nickname.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 玩家基本信息 */
public class PlayerBaseInfo implements ByteBean {
	
	/**玩家昵称长度*/
	@ByteField(order = 1)
	private byte nicknameLen;
	
	/** 玩家昵称 */
	@ByteField(order=2,size=1)
	private String nickName;
	
	/** 玩家使用头像ID */
	@ByteField(order=3,offset=2)
	private int headBmpId;
	
	/** 玩家当前持有金币 */
	@ByteField(order=4)
	private int money;
	
	/** 玩家性别 */
	@ByteField(order=5,offset=1)
	private int gender;
	
	/** 玩家等级 */
	@ByteField(order=6,offset=1)
	private int level;
	
	/** 统一id */
	@ByteField(order=0,offset=4)
	private long skyId;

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

	public long getSkyId() {
		return skyId;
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

	/**
	 * Counts two bytes per character and casts to byte, so 8 characters give 16 while 64
	 * characters wrap to -128; null gives 0.
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
		this.nicknameLen = this.nickName == null ? 0 : (byte) (this.nickName.length() * 2);
	}
	
	/**
	 * Sets the count alone, so a later setNickName replaces it, and this call in turn replaces a
	 * count set by setNickName.
	 */
	public void setNicknameLen(byte nicknameLen) {
		this.nicknameLen = nicknameLen;
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}
}
