/*
 * Sends a list of PlayTime entries, each an appId with a duration, under field tag 140000401 in
 * message 1400004.
 */
package com.mellario.opensky.homepage.mo.gamecenter.request;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.homepage.mo.gamecenter.data.PlayTime;

import java.util.ArrayList;

/**
 * 提交游戏试玩时长
 * 
 * 
 */
@TlvAttribute(tag = 1400004)
public class SubmitPlayTimeReq extends BaseRequest {
	// Tag 140000401
	@TlvAttribute(tag = 140000401)
	private ArrayList<PlayTime>	playTimes	= new ArrayList<PlayTime>();

	/**
	 * The list starts empty rather than null, so entries can be added without a null check.
	 */
	public SubmitPlayTimeReq() {
		super();
	}
}
