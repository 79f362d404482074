/*
 * Request message under tag 1200005 that carries one string of homepage data, which
 * setHomepageData fills and which is encoded under its own field tag.
 */
package com.mellario.opensky.homepage.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

/**
 * @ClassName: GetHomepageRequest
 * @Description: 请求大厅数据主消息
 */
@TlvAttribute(tag = 1200005)
public class GetHomepageRequest extends AbstractRequest {

	/**
	 * Encoded under tag 120000501; setHomepageData fills it.
	 */
	@TlvAttribute(tag = 120000501)
	private String	homepageData;

	/**
	 * Stores the argument as given, with no check, so a null is kept as null.
	 */
	public final void setHomepageData(final String pHomepageJson) {
		this.homepageData = pHomepageJson;
	}

}
