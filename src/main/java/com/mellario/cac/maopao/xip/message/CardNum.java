/*
 * Pairs a seat with how many cards it holds, as a ByteBean whose two fields carry ByteField orders
 * 0 and 1 with an offset of 1 each.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 牌数信息 */
public class CardNum implements ByteBean {

	@ByteField(order=0,offset=1)
	private int seatId;
	
	@ByteField(order=1,offset=1)
	private int cardNum;
	
	public int getCardNum() {
		return cardNum;
	}
	public int getSeatId() {
		return seatId;
	}
	public void setCardNum(int cardNum) {
		this.cardNum = cardNum;
	}
	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}
}
