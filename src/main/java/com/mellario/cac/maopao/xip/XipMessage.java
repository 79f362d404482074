/*
 * Base of the XIP beans, serializable as a ByteBean, with one header field that Response.addHeader
 * fills in.
 */
package com.mellario.cac.maopao.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;

import java.io.Serializable;

/**
 * XIP 消息: a byte bean whose class carries {@code @FieldLayout(index = command id)}, plus the
 * header it is sent with. The header is transient: it does not travel when a bean is serialized.
 */
public abstract class XipMessage implements ByteBean, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * It is package-private so Response.addHeader can set it; being transient, it comes back null
	 * after deserialization.
	 */
	transient AccessHeader header;

	/**
	 * The header set by Response.addHeader, or null when none was set.
	 */
	public AccessHeader getHeader() {
		return header;
	}
}
