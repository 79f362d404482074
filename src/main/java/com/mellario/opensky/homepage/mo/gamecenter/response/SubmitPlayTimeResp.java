/*
 * Reply under tag 2400004 to a play-time submission, carrying only BaseResponse's result code and
 * message.
 */
package com.mellario.opensky.homepage.mo.gamecenter.response;

import android.skymobi.bean.tlv.TlvAttribute;

/**
 * 提交游戏试玩时长回复
 * 
 * 
 */
@TlvAttribute(tag = 2400004)
public class SubmitPlayTimeResp extends BaseResponse {

	public SubmitPlayTimeResp() {
		super();
	}
}
