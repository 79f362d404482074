/*
 * Past-PK list reply, tag 1354, with a count field (tag 1355) starting at 0.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1354)
public class GetPassOffPkListRespose extends AbstractResponse {
	// 计数器
	@TlvAttribute(tag = 1355)
	private Integer count = 0;
}
