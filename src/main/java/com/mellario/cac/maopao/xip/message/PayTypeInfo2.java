/*
 * Carries a single payment type value under layout index 0XCB03. It is a Response whose payType
 * field sits at order 0 with plain accessors.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 0XCB03)
public class PayTypeInfo2 extends Response {

	/**
	 * 支付类型 
	 */
	@ByteField(order = 0, offset = 1)
	private int payType;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}
