/*
 * Request type adding no fields to AbstractRequest, tagged TLV 65537.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=65537)
public class GetRandomAppidRequest extends AbstractRequest {

	
}
