/*
 * Detail reply under tag 2400002 that holds an AppDetail and an App, both null until set, and
 * takes its result code from BaseResponse.
 */
package com.mellario.opensky.homepage.mo.gamecenter.response;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.homepage.mo.gamecenter.data.App;
import com.mellario.opensky.homepage.mo.gamecenter.data.AppDetail;

/**
 * 获取游戏基本信息
 * 
 * 
 */
@TlvAttribute(tag = 2400002)
public class GetAppDetailResp extends BaseResponse {
	// Tag 240000201 游戏Detail信息
	@TlvAttribute(tag = 240000201)
	private AppDetail	appDetail	= null;
	/**
	 * The basic game fields sit beside the detail, both in the 2400002xx tag range.
	 */
	@TlvAttribute(tag = 240000202)
	private App			app			= null;

	public GetAppDetailResp() {
		super();
	}
}
