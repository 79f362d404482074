/*
 * Lists three payment methods, each pairing a numeric code (10, 20 or 30) with a description;
 * getCode exposes the code.
 */
package com.mellario.cac.maopao.xip.message;

/** 支付方式 */
public enum PayType {

	PAY_KB(10, "K币支付"), 
	PAY_GB(20, "金豆支付"), 
	PAY_SMS(30, "短信支付");
	private int code;

	private String description;

	PayType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public final int getCode() {
		return code;
	}
}
