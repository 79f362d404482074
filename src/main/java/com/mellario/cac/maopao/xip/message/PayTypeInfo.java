/*
 * Describes one payment option (name length, name and type code) with ByteField orders 0 to 2.
 * setPayName is the only way to set payNameLen, counting two bytes per character, so "K币" gives 4
 * and null gives 0.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 支付类型信息 */
public class PayTypeInfo implements ByteBean {

	@ByteField(order=0,offset=1)
	private int payNameLen;
	
	@ByteField(order=1,size=0)
	private String payName;
	
	@ByteField(order=2,offset=1)
	private int payType;

	public String getPayName() {
		return payName;
	}

	public int getPayNameLen() {
		return payNameLen;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayName(String payName) {
		this.payName = payName;
		payNameLen = (payName == null ? 0 : payName.length() * 2);
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}
