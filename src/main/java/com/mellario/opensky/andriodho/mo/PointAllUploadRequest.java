/*
 * Request tagged 1200020 in which setAppId writes into uploadKey, which is carried under TLV tag
 * 120002006.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200020)
public class PointAllUploadRequest extends AbstractRequest {


    /** 上传key */
    @TlvAttribute(tag=120002006)
	private String uploadKey;

	/**
	 * Does not call the inherited setAppId and is final, so subclasses cannot bring that behavior
	 * back.
	 */
	@Override
	public final void setAppId(String appId) {
		this.uploadKey = appId;
	}

	
}
