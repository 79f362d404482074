/*
 * Request type with no fields of its own, tagged TLV 1200025.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=1200025)
public class ResetPwdByPhoneQRequest extends AbstractRequest {

	
}
