/*
 * Request type adding no fields to AbstractRequest, tagged TLV 1200023.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200023)
public class QuickRegisterRequest extends AbstractRequest {

	
}
