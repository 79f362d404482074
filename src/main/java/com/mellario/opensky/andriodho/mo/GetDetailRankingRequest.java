/*
 * Request tagged 1200010 in which setAppId writes into rankingKey, which is carried under TLV tag
 * 120001003.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200010)
public class GetDetailRankingRequest extends AbstractRequest {


    /** 排行榜key */
    @TlvAttribute(tag=120001003)
	private String rankingKey;

	/**
	 * Does not call the inherited setAppId and is final, so subclasses cannot bring that behavior
	 * back.
	 */
	@Override
	public final void setAppId(String appId) {
		this.rankingKey = appId;
	}

	
}
