/*
 * Response type adding no fields to AbstractResponse, tagged TLV 2200002.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=2200002)
public class AutoLoginResponse extends AbstractResponse {

	
}
