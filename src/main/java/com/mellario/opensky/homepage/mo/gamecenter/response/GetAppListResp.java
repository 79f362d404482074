/*
 * List reply under tag 2400001 that holds AppWithPlayInfo entries, where the list starts empty
 * rather than null and the result code comes from BaseResponse.
 */
package com.mellario.opensky.homepage.mo.gamecenter.response;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.homepage.mo.gamecenter.data.AppWithPlayInfo;

import java.util.ArrayList;

/**
 * 游戏列表回复
 * 
 * 
 */
@TlvAttribute(tag = 2400001)
public class GetAppListResp extends BaseResponse {
	// Tag 210201
	@TlvAttribute(tag = 210201)
	private ArrayList<AppWithPlayInfo>	apps	= new ArrayList<AppWithPlayInfo>();

	public GetAppListResp() {
		super();
	}
}
