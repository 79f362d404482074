/*
 * Base for the game-center responses, reading on top of AbstractResponse a result code from tag
 * 0x0 and a result message from tag 0x1.
 */
package com.mellario.opensky.homepage.mo.gamecenter.response;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
 * Response 回复基础类
 * 
 * 
 */
public class BaseResponse extends AbstractResponse {

	// Tag 0x0000 HO标准结果码
	@TlvAttribute(tag = 0x0)
	private int		resultCode3	= 0;

	// Tag 0x0001 HO标准结果描述
	@TlvAttribute(tag = 0x1)
	private String	resultMsg	= null;

	public BaseResponse() {
	}

	/**
	 * Final override that returns the tagged code, so every subclass reports it, and it stays zero
	 * until set.
	 */
	@Override
	public final int getResultCode() {
		return resultCode3;
	}
}
