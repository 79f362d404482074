/*
 * Request tagged 1200008 in which setAppId writes into achievementKey, which is carried under TLV
 * tag 120000802.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200008)
public class GetAchievementRequest extends AbstractRequest {


    /** 成就key */
    @TlvAttribute(tag=120000802)
	private String achievementKey;

	/**
	 * Does not call the inherited setAppId and is final, so subclasses cannot bring that behavior
	 * back.
	 */
	@Override
	public final void setAppId(String appId) {
		this.achievementKey = appId;
	}

	
}
