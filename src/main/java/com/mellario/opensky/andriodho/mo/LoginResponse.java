/*
 * Response type adding no fields to AbstractResponse, tagged TLV 2200015.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=2200015)
public class LoginResponse extends AbstractResponse {

	
}
