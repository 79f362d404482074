/*
 * Feeds reply under TLV tag 1252, declaring no fields beyond AbstractResponse.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1252)
public class GetFeedsRespose extends AbstractResponse {
	

}
