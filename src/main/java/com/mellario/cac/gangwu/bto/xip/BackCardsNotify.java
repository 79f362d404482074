/*
 * Decodes a message made of a count plus an array of BackCardInfo; size = 0 on the array matches
 * the order of cardInfoLen.
 */
package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.gangwu.bto.BackCardInfo;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 52485)
public class BackCardsNotify extends Response {
	@ByteField(order = 0, offset = 1)
	private int cardInfoLen;
	@ByteField(order = 1, size = 0)
	private BackCardInfo[] cardInfos;

	public int getCardInfoLen() {
		return this.cardInfoLen;
	}

	/**
	 * Replaces a null array with an empty one and keeps it, so callers never receive null.
	 */
	public BackCardInfo[] getCardInfos() {
		if (this.cardInfos == null)
			this.cardInfos = new BackCardInfo[0];
		return this.cardInfos;
	}

	public void setCardInfos(BackCardInfo[] cardInfos) {
		this.cardInfos = cardInfos;
		// Takes the length through getCardInfos, so setCardInfos(null) stores an empty array and a
		// count of 0.
		this.cardInfoLen = getCardInfos().length;
	}
}
