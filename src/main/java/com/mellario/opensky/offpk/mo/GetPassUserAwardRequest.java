/*
 * Request under TLV tag 1401 for past user awards, with no own fields.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1401)
public class GetPassUserAwardRequest extends BaseOffPkRequest {

	
}
