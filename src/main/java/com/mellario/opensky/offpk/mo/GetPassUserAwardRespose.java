/*
 * Reply under TLV tag 1402 for past user awards, declaring no fields itself.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1402)
public class GetPassUserAwardRespose extends AbstractResponse {
	
	
}
