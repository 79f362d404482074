/*
 * Base for decoded responses, carrying the token, result code and result message that the TLV
 * codec fills from tags 4, 0 and 1.
 */
package com.mellario.opensky.andriodho.coder.message;

import android.skymobi.bean.UuidBean;
import android.skymobi.bean.tlv.TlvAttribute;
import android.skymobi.bean.tlv.TlvMessage;

/**
 * 响应 如果不喜欢单继承，不用该类
 */
@TlvAttribute(tag = 2000001)
public class AbstractResponse extends UuidBean implements TlvMessage, Message {

	@TlvAttribute(tag = 4, charset = "UTF-8")
	private String token;

	// 错误码
	@TlvAttribute(tag = 0)
	private int resultCode;

	// 错误信息
	@TlvAttribute(tag = 1, charset = "UTF-8")
	private String resultMessage;

    public final String getToken() {
		return token;
	}

	/**
	 * Not final, unlike the other getters; the int field reads 0 while unset.
	 */
	public int getResultCode() {
		return resultCode;
	}

	public final String getResultMessage() {
		return resultMessage;
	}

}
