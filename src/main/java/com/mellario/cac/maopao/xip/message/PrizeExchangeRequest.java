/*
 * Models a prize exchange request under layout index 0XC062: a prize record id, a quantity, the
 * phone length and phone, an exchange type, and a mailing address, at orders 0 to 5. Only the
 * phone length is derived, in setPhone. Every other field is set directly, and userInfo stays null
 * until setUserInfo is called.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 兑换申请
 * 
 */
@FieldLayout(index = 0XC062)
public class PrizeExchangeRequest extends Response {

	/**
	 * 奖品记录ID
	 */
	@ByteField(order = 0, offset = 4)
	private long playerPrizeId;

	/**
	 * 兑换数量
	 */
	@ByteField(order = 1, offset = 2)
	private int prizeNum;

	/**
	 * 手机号长度（bytes*2）
	 */
	@ByteField(order = 2, offset = 1)
	private int phoneLength;

	/**
	 * 手机号
	 */
	@ByteField(order = 3, size = 2)
	private String phone;

	/**
	 * 兑换类型
	 */
	@ByteField(order = 4, offset = 2)
	private int prizeType;
	
	/**
	 * 实物寄送地址
	 */
	@ByteField(order = 5)
	private UserAddressInfo userInfo;
	

	public UserAddressInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Stores the given reference itself, with no check for null.
	 */
	public void setUserInfo(UserAddressInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getPhone() {
		return phone;
	}

	public int getPhoneLength() {
		return phoneLength;
	}

	public long getPlayerPrizeId() {
		return playerPrizeId;
	}

	public int getPrizeNum() {
		return prizeNum;
	}

	public int getPrizeType() {
		return prizeType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		// Twice the phone's char count, so 11 characters give 22 and null gives 0. A later
		// setPhoneLength call replaces this value.
		this.phoneLength = phone == null ? 0 : phone.length() * 2;
	}

	public void setPhoneLength(int phoneLength) {
		this.phoneLength = phoneLength;
	}

	public void setPlayerPrizeId(long playerPrizeId) {
		this.playerPrizeId = playerPrizeId;
	}

	public void setPrizeNum(int prizeNum) {
		this.prizeNum = prizeNum;
	}

	public void setPrizeType(int prizeType) {
		this.prizeType = prizeType;
	}
}
