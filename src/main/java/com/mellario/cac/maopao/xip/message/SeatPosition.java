/*
 * Carries a table id and a seat id as a Response subtype in ByteField order 0 then 1, with plain
 * accessors and no range checks on either value.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 位置信息
 *
 */
@FieldLayout(index = 49173)
public class SeatPosition extends Response {
	@ByteField(order = 0, offset = 1)
	private int tableId;
	@ByteField(order = 1, offset = 1)
	private int seatId;

	public int getSeatId() {
		return seatId;
	}

	public int getTableId() {
		return tableId;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}
}
