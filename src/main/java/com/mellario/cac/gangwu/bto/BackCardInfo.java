/*
 * Holds one seat's card and card type as a ByteBean, with its three fields annotated in order 0 to
 * 2. BackCardsNotify carries an array of these.
 */
package com.mellario.cac.gangwu.bto;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class BackCardInfo implements ByteBean {
	@ByteField(order = 0, offset = 1)
	private int seatId;
	@ByteField(order = 1, offset = 1)
	private int card;
	@ByteField(order = 2, offset = 1)
	private int cardType;

	public int getCard() {
		return card;
	}

	public int getCardType() {
		return cardType;
	}

	public int getSeatId() {
		return seatId;
	}

	public void setCard(int card) {
		this.card = card;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}
}
