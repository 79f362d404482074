/*
 * Holds the bid the local player sends: a bid type and an amount, annotated in that order. Unlike
 * BidNotify, it carries no seat id.
 */
package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 52482)
public class BidRequest extends Response {
	@ByteField(order = 0, offset = 1)
	private int bidType;
	@ByteField(order = 1, offset = 4)
	private int bidValue;

	public int getBidType() {
		return this.bidType;
	}

	public int getBidValue() {
		return this.bidValue;
	}

	public void setBidType(int bidType) {
		this.bidType = bidType;
	}

	public void setBidValue(int bidValue) {
		this.bidValue = bidValue;
	}
}
