/*
 * Response message under TLV tag 1102, whose single field carries the challenge random string
 * under tag 1103.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
 * 获取挑战随机数响应
 */
@TlvAttribute(tag = 1102)
public class ChallengeRandomResponse extends AbstractResponse {

	@TlvAttribute(tag = 1103)
	private String random;

	public final String getRandom() {
		return random;
	}

}
