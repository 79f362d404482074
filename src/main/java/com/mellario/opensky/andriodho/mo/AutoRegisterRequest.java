/*
 * Request tagged 1200001 whose only own field, tag 120000101, receives the value given to
 * setAppId.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200001)
public class AutoRegisterRequest extends AbstractRequest {


    @TlvAttribute(tag=120000101)
	private String deviceInfo;

	/**
	 * Does not call super, so whatever the inherited setter does is skipped; being final, it
	 * cannot be overridden again.
	 */
	@Override
	public final void setAppId(String appId) {
		this.deviceInfo = appId;
	}

	
}
