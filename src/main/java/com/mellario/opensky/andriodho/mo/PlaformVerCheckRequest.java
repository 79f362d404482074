/*
 * Write-only request tagged 1200019; callers fill its two string fields, tags 120001901 and
 * 120001902, through the setters.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

/**
 * 版本检查请求
 * 
 */
@TlvAttribute(tag=1200019)
public class PlaformVerCheckRequest extends AbstractRequest {


    /** 平台Code */
    @TlvAttribute(tag=120001901)
    private String platformCode;

    /** 客户端版本 */
    @TlvAttribute(tag=120001902)
    private String clientVersion;

	/**
	 * No getters exist, so these values can only be read by code outside this class, and a null is
	 * stored as given.
	 */
	public final void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }


	public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

}
