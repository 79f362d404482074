/*
 * Pairs a decoded value with the bytes left after it, so that the next decode can start there.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

/**
 * 解码结果: 解出的值和剩余的字节.
 */
public class DecResult {
	private final Object value;
	/**
	 * The unread tail of the input, handed to the next field's decode.
	 */
	private final byte[] remainBytes;

	public DecResult(Object value, byte[] remainBytes) {
		this.value = value;
		this.remainBytes = remainBytes;
	}

	public Object getValue() {
		return value;
	}

	public byte[] getRemainBytes() {
		return remainBytes;
	}
}
