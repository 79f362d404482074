/*
 * Download-address request under tag 1400003, with no fields beyond BaseRequest's token.
 */
package com.mellario.opensky.homepage.mo.gamecenter.request;

import android.skymobi.bean.tlv.TlvAttribute;

/**
 * 获取游戏下载地址
 * 
 * 
 */
@TlvAttribute(tag = 1400003)
public class GetAppDownloadURLReq extends BaseRequest {
	public GetAppDownloadURLReq() {
		super();
	}
}
