/*
 * Describes a payment order as a Response: a long cost, an int pay type and two Strings, each
 * preceded by a length field, at @ByteField orders 1 to 6. Each String setter derives its own
 * length field. The two length setters overwrite those derived values without touching the text.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 充值订单信息。
 */
@FieldLayout(index = 49225)
public class PayOrder extends Response {

	/** 接入订单ID */
	@ByteField(order = 6, size = 5)
	private String bizOrderId;

	/** 接入订单ID字节长度 */
	@ByteField(order = 5, offset = 1)
	private int bizOrderIdLen;

	/** 消耗的金额 */
	@ByteField(order = 1, offset = 4)
	private long cost;

	/** 充值详细信息 */
	@ByteField(order = 4, size = 3)
	private String message;

	/** 充值详细信息字节长度 */
	@ByteField(order = 3, offset = 1)
	private int messageLen;

	/** 充值方式 */
	@ByteField(order = 2, offset = 4)
	private int payType;

	/**
	 * 构造函数。
	 */
	public PayOrder() {
		super();
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public int getBizOrderIdLen() {
		return bizOrderIdLen;
	}

	public long getCost() {
		return cost;
	}

	public String getMessage() {
		return message;
	}

	public int getMessageLen() {
		return messageLen;
	}

	public int getPayType() {
		return payType;
	}

	/**
	 * Derives the length as two per char, so "A1B2" gives 8 and null gives 0.
	 */
	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
		bizOrderIdLen = (bizOrderId == null ? 0 : bizOrderId.length() * 2);
	}

	/**
	 * Sets the length alone, which can leave it out of step with bizOrderId.
	 */
	public void setBizOrderIdLen(int bizOrderIdLen) {
		this.bizOrderIdLen = bizOrderIdLen;
	}

	public void setCost(long cost) {
		this.cost = cost;
	}

	/**
	 * Derives messageLen in the same way, two per char, with null giving 0.
	 */
	public void setMessage(String message) {
		this.message = message;
		messageLen = (message == null ? 0 : message.length() * 2);
	}

	public void setMessageLen(int messageLen) {
		this.messageLen = messageLen;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
