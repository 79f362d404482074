/*
 * A result message that sums up chest rewards. It holds an array of prizes and an array of payment
 * options, each with a count field ahead of it that its setter derives. Its own byte-field orders
 * run from 3 to 6, and each array's size value equals the order of its count field. toString also
 * folds in the error code, message and length, read through inherited getters.
 */
package com.mellario.cac.maopao.lottery.bto.message;

import com.mellario.cac.maopao.lottery.bto.PayTypeInfo;
import com.mellario.cac.maopao.lottery.bto.PrizeBaseInfo;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

import java.util.Arrays;

/**
 * 汇总所有开宝箱获取奖品信息
 */
@FieldLayout(index = 51981)
public class ChestPayListResp extends ResultMessage {

	/**
	 * 奖品个数
	 */
	@ByteField(order = 3, offset = 1)
	private int prizeNum;

	/**
	 * 奖品详细信息
	 */
	@ByteField(order = 4, size = 3)
	private PrizeBaseInfo[] prizeBaseInfos;

	/**
	 * 支付方式个数
	 */
	@ByteField(order = 5, offset = 1)
	private int payTypeListSize;

	/**
	 * 支付方式列表 参考结构 struct PayTypeInfo
	 */
	@ByteField(order = 6, size = 5)
	private PayTypeInfo[] payTypeList;

	public PayTypeInfo[] getPayTypeList() {
		return payTypeList;
	}

	public int getPayTypeListSize() {
		return payTypeListSize;
	}

	public PrizeBaseInfo[] getPrizeBaseInfos() {
		return prizeBaseInfos;
	}

	public int getPrizeNum() {
		return prizeNum;
	}

	public void setPayTypeList(PayTypeInfo[] payTypeList) {
		this.payTypeList = payTypeList;
		// Counts entries, so two options give 2 and null gives 0.
		this.payTypeListSize = payTypeList == null ? 0 : payTypeList.length;
	}

	public void setPayTypeListSize(int payTypeListSize) {
		// Overrides the derived count, and calling setPayTypeList afterwards resets it to the
		// array length.
		this.payTypeListSize = payTypeListSize;
	}

	public void setPrizeBaseInfos(PrizeBaseInfo[] prizeBaseInfos) {
		this.prizeBaseInfos = prizeBaseInfos;
		// Here prizeNum is a count of entries, not a prize quantity: three prizes give 3 and null
		// gives 0.
		this.prizeNum = prizeBaseInfos == null ? 0 : prizeBaseInfos.length;
	}

	public void setPrizeNum(int prizeNum) {
		// Replaces the derived count until the next setPrizeBaseInfos call.
		this.prizeNum = prizeNum;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a missing array. Because PrizeBaseInfo and PayTypeInfo
		// define no toString, each entry shows as its class name and hash code.
		return "ChestPayListResp [prizeNum=" + prizeNum + ", prizeBaseInfos="
				+ Arrays.toString(prizeBaseInfos) + ", payTypeListSize="
				+ payTypeListSize + ", payTypeList="
				+ Arrays.toString(payTypeList) + ", getErrorCode()="
				+ getErrorCode() + ", getErrorMessage()=" + getErrorMessage()
				+ ", getErrorMsgLen()=" + getErrorMsgLen() + "]";
	}

}
