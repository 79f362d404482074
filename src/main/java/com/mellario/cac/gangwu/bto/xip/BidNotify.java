/*
 * Holds a broadcast bid: the seat that acted, the bid type and the amount, annotated in that
 * order. The first two fields have offset 1 and the amount has offset 4.
 */
package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 52483)
public class BidNotify extends Response {
	@ByteField(order = 0, offset = 1)
	private int seatId;
	@ByteField(order = 1, offset = 1)
	private int bidType;
	@ByteField(order = 2, offset = 4)
	private int bidValue;

	public int getBidType() {
		return this.bidType;
	}

	public int getBidValue() {
		return this.bidValue;
	}

	public int getSeatId() {
		return this.seatId;
	}

	public void setBidType(int bidType) {
		this.bidType = bidType;
	}

	public void setBidValue(int bidValue) {
		this.bidValue = bidValue;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}
}
