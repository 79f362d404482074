/*
 * Describes one exchange offer: how much gold a charge buys, its description, the free lottery
 * tickets it adds and how many times it can be ordered, laid out through ByteField orders 0 to 6.
 * setChargeDesc keeps chargeDescLen in step, and compareTo orders offers by gold.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**
 * 可兑换的金豆和兑换所需的K币
 */
public class ExchangeCharge implements ByteBean, Comparable<ExchangeCharge> 
{
	@ByteField(order = 0, offset = 2)
	private int exchangeId;// 可兑换流水号
	
	@ByteField(order = 1, offset = 4)
	private long gold;// 金豆
	
	@ByteField(order = 2, offset = 4)
	private int charge;// 兑换所需K币
	
	@ByteField(order = 3, offset = 1)
	private int chargeDescLen;//兑换货币描述的字节长度
	
	@ByteField(order = 4, size = 3)
	private String chargeDesc;//兑换货币描述
	
	@ByteField(order = 5, offset = 1)
	private int freeLotteryNum;// 赠送彩票数量
	
	@ByteField(order = 6, offset = 2)
	private int orderedNum;//可兑换次数
	
	/**
	 * Returns 1 only when the other offer exists and has less gold, and -1 in every other case,
	 * including null and equal gold; it never returns 0. With gold 500 against 300 it gives 1, and
	 * with 300 against 500 or 300 against 300 it gives -1.
	 */
	@Override
	public int compareTo(ExchangeCharge o) {
		if(o != null && this.gold > o.gold){
			return 1;
		}else{
			return -1;
		}
	}


	public int getCharge() {
		return charge;
	}

	public String getChargeDesc() {
		return chargeDesc;
	}

	public int getChargeDescLen() {
		return chargeDescLen;
	}

	public int getExchangeId() {
		return exchangeId;
	}

	public int getFreeLotteryNum() {
		return freeLotteryNum;
	}

	public long getGold() {
		return gold;
	}

	public int getOrderedNum() {
		return orderedNum;
	}

	public void setCharge(int charge) {
		this.charge = charge;
	}

	/**
	 * Counts two bytes per character: a 4-character description gives 8, and null gives 0.
	 */
	public void setChargeDesc(String chargeDesc) {
		this.chargeDesc = chargeDesc;
		this.chargeDescLen = this.chargeDesc == null ? 0 : this.chargeDesc.length() * 2;
	}

	public void setExchangeId(int exchangeId) {
		this.exchangeId = exchangeId;
	}

	public void setFreeLotteryNum(int freeLotteryNum) {
		this.freeLotteryNum = freeLotteryNum;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public void setOrderedNum(int orderedNum) {
		this.orderedNum = orderedNum;
	}
	
}
