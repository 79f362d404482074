/*
 * Describes a dealing step: the seat that bids first, a card count and one CardInfo per entry.
 * size = 1 on cards matches the order of num.
 */
package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.CardInfo;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 52484)
public class CardsNotify extends Response {
	@ByteField(order = 0, offset = 1)
	private int firstBidSeatId;
	@ByteField(order = 1, offset = 1)
	private int num;
	@ByteField(order = 2, size = 1)
	private CardInfo[] cards;

	public CardInfo[] getCards() {
		return this.cards;
	}

	public int getFirstBidSeatId() {
		return this.firstBidSeatId;
	}

	public int getNum() {
		return this.num;
	}

	/**
	 * Keeps num equal to the array length, or 0 for null. A later setNum call overrides it and can
	 * leave num out of step with cards.
	 */
	public void setCards(CardInfo[] cards) {
		this.cards = cards;
		int count;
		if (cards == null)
			count = 0;
		else
			count = cards.length;
		this.num = count;
	}

	public void setFirstBidSeatId(int firstBidSeatId) {
		this.firstBidSeatId = firstBidSeatId;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
