/*
 * Reply under tag 2400003 that carries one download-address string, null until set, plus
 * BaseResponse's result code and message.
 */
package com.mellario.opensky.homepage.mo.gamecenter.response;

import android.skymobi.bean.tlv.TlvAttribute;

/**
 * 游戏下载地址回复
 * 
 * 
 */
@TlvAttribute(tag = 2400003)
public class GetAppDownloadURLResp extends BaseResponse {
	// Tag 240000301 游戏下载地址
	@TlvAttribute(tag = 240000301)
	private String	downloadUrl	= null;

	public GetAppDownloadURLResp() {
		super();
	}
}
