/*
 * Order reply whose fields continue after ResultMessage's three: the order id's byte length at 3,
 * the id at 4 (size 3) and the instance id at 5. On a non-zero error code with its text read, the
 * inherited breakDecode ends decoding there, so orderId stays null and instanceId stays 0.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 充值订单, the reply to CreateOrderRequest: the order id and the instance that serves it (0 when
 * no order was made).
 */
@FieldLayout(index = 49666)
public class CreateOrderResponse extends ResultMessage {
	@ByteField(order = 3, offset = 1)
	private int orderIdLen;

	/** 订单号 */
	@ByteField(order = 4, size = 3)
	private String orderId;

	/** 订单实例id */
	@ByteField(order = 5)
	private int instanceId;

	public int getInstanceId() {
		return instanceId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	/**
	 * Also sets the length, two bytes per char; null gives 0.
	 */
	public void setOrderId(String orderId) {
		// For example, a 12-char id gives orderIdLen 24.
		this.orderId = orderId;
		this.orderIdLen = (orderId == null ? 0 : orderId.length() * 2);
	}
}
