/*
 * Response tagged 2200019 that exposes one Version field, tag 220001901, through a getter; the
 * field stays null unless code outside this class sets it.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
 * 版本检查响应
 * 
 */
@TlvAttribute(tag=2200019)
public class PlaformVerCheckResponse extends AbstractResponse {


    /** 版本信息 */
    @TlvAttribute(tag=220001901)
	private Version version;

	/**
	 * 获取：版本信息
	 * 
	 * @return 版本信息
	 */
	public final Version getVersion() {
		return version;
	}

	
}
