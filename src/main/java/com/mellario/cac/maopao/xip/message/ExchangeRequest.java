/*
 * Models the exchange request under layout index 0XC068. It is a Response whose single field,
 * exchangeId at order 0, names the chosen exchange option.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 兑换
 * 
 */
@FieldLayout(index = 0XC068)
public class ExchangeRequest extends Response {

	/**
	 * 兑换选项
	 */
	@ByteField(order = 0, offset = 2)
	private int exchangeId;

	public int getExchangeId() {
		return exchangeId;
	}

	public void setExchangeId(int exchangeId) {
		this.exchangeId = exchangeId;
	}
}
