/*
 * Detail request under tag 1400002, adding to BaseRequest's token one byte flag that is zero by
 * default.
 */
package com.mellario.opensky.homepage.mo.gamecenter.request;

import android.skymobi.bean.tlv.TlvAttribute;

/**
 * 获取游戏基本信息
 * 
 * 
 */
@TlvAttribute(tag = 1400002)
public class GetAppDetailReq extends BaseRequest {
	// Tag 140000201
	@TlvAttribute(tag = 140000201)
	private byte	detailFlag	= (byte) 0x00;

	/**
	 * Delegates to BaseRequest, so the token starts null.
	 */
	public GetAppDetailReq() {
		super();
	}
}
