/*
 * Request type with no fields of its own, tagged TLV 1200012.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200012)
public class GetNickNameAviliableRequest extends AbstractRequest {

	
}
