/*
 * Response type with no fields of its own, tagged TLV 2200009.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=2200009)
public class GetbackPasswordResponse extends AbstractResponse {

	
}
