/*
 * Inner record of a version check: a numeric code and a display name, each under its own TLV tag.
 * It has getters only, and nothing here assigns the fields.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 平台版本信息，PlaformVerCheckResponse 中 tag 220001901 的内层
 */
public class Version implements Serializable {


    /** 版本号 */
    @TlvAttribute(tag=220001902)
	private int versionCode;

    /** 版本名 */
    @TlvAttribute(tag=220001903)
	private String versionName;

	public final int getVersionCode() {
		return versionCode;
	}

	public final String getVersionName() {
		return versionName;
	}

}
