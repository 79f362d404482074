/*
 * Describes a user's claim of a player award under layout index 0xCB08: a phone length, the phone
 * number and a record id, at orders 0 to 2. setPhone derives the length, while setPhoneLen can
 * override it afterwards.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 用户领取玩家的记录信息
 *
 */
@FieldLayout(index = 0xCB08)
public class PlayerAwardRecordInfo extends Response {

	/**
	 * 手机号码长度（bytes*2）
	 */
	@ByteField(order = 0, offset = 1)
	private int phoneLen;

	/**
	 * 手机号码
	 */
	@ByteField(order = 1, size = 0)
	private String phone;

	/**
	 * 记录id
	 */
	@ByteField(order = 2, offset = 4)
	private long playerAwardRecordId;

	public String getPhone() {
		return phone;
	}

	public int getPhoneLen() {
		return phoneLen;
	}

	public long getPlayerAwardRecordId() {
		return playerAwardRecordId;
	}


	public void setPhone(String phone) {
		this.phone = phone;
		// An 11-character number gives 22, and null gives 0.
		this.phoneLen = phone == null ? 0 : phone.length() * 2;
	}

	public void setPhoneLen(int phoneLen) {
		this.phoneLen = phoneLen;
	}

	public void setPlayerAwardRecordId(long playerAwardRecordId) {
		this.playerAwardRecordId = playerAwardRecordId;
	}
}
