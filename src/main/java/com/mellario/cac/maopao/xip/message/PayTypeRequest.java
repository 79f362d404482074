/*
 * Carries one int pay type, at @ByteField order 0, as a Response under @FieldLayout index 51973.
 * The accessors store and return it unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 充值方式指示消息。
 */
@FieldLayout(index = 51973)
public class PayTypeRequest extends Response {

	/** 充值方式 */
	@ByteField(order = 0, offset = 1)
	private int payType;

	/**
	 * 构造函数。
	 */
	public PayTypeRequest() {
		super();
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
