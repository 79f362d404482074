/*
 * Response type with no fields of its own, tagged TLV 2200026.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=2200026)
public class ResetPwdBySecretQResponse extends AbstractResponse {

	
}
