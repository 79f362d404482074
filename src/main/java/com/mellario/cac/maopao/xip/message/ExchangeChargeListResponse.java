/*
 * Models the exchange list reply under layout index 0XC067. After the ResultMessage fields it
 * carries a balance, an entry count and an array of ExchangeCharge entries, at orders 3 to 5. The
 * count has no setter of its own and follows the array set here.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 兑换话费列表返回
 * 
 */
@FieldLayout(index = 0XC067)
public class ExchangeChargeListResponse extends ResultMessage {

	/**
	 * 用户余额
	 */
	@ByteField(order = 3, offset = 4)
	private long balance;

	/**
	 * 兑换描述数量
	 */
	@ByteField(order = 4, offset = 1)
	private int exchangeDescNum;

	/**
	 * 兑换描述
	 */
	@ByteField(order = 5, size = 4)
	private ExchangeCharge[] exchangeChargeDesc;

	public long getBalance() {
		return balance;
	}

	public ExchangeCharge[] getExchangeChargeDesc() {
		return exchangeChargeDesc;
	}

	public int getExchangeDescNum() {
		return exchangeDescNum;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public void setExchangeChargeDesc(ExchangeCharge[] exchangeChargeDesc) {
		this.exchangeChargeDesc = exchangeChargeDesc;
		// The count is the array length, so three entries give 3 and a null array gives 0.
		this.exchangeDescNum = this.exchangeChargeDesc == null ? 0 : this.exchangeChargeDesc.length;
	}
}
