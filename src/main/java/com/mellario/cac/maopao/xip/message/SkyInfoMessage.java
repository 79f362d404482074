/*
 * Pairs a long sky id with an info string whose byte length precedes it in ByteField order, the
 * string's size value naming that length field's order. setInfo keeps infoLen in step; calling
 * setInfoLen later overrides it.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 发送服务器端的信息（规定服务器端发送）
 *
 */
@FieldLayout(index = 49176)
public class SkyInfoMessage extends Response {
	@ByteField(order = 0, offset = 4)
	private long skyId;
	@ByteField(order = 1, offset = 1)
	private byte infoLen;
	@ByteField(order = 2, size = 1)
	private String info;

	public String getInfo() {
		return info;
	}

	public byte getInfoLen() {
		return infoLen;
	}

	public long getSkyId() {
		return skyId;
	}

	public void setInfo(String info) {
		this.info = info;
		// Two bytes per character: "ok" gives 4 and null gives 0; the byte cast holds positive
		// values only up to 63 characters.
		this.infoLen = (info == null ? 0 : (byte) (info.length() * 2));
	}

	public void setInfoLen(byte infoLen) {
		this.infoLen = infoLen;
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}
}
