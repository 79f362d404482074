/*
 * Push message reply tagged 1502, with no fields beyond its AbstractResponse base.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1502)
public class GetPushMessageRespose extends AbstractResponse {

	

}
