/*
 * Holds the reply that carries a user's balance. It is a ResultMessage under layout index 0XC069,
 * and its only own field, balance, sits at order 3 with plain accessors.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/***
 * 更新余额应答消息
 *
 */
@FieldLayout(index = 0XC069)
public class BalanceResponse extends ResultMessage {

	/**
	 * 用户余额
	 */
	@ByteField(order = 3, offset = 4)
	private long balance;

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	
}
