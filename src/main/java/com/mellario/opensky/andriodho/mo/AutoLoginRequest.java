/*
 * Request type adding no fields to AbstractRequest, tagged TLV 1200002.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200002)
public class AutoLoginRequest extends AbstractRequest {

	
}
