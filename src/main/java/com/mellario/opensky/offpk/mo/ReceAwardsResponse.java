/*
 * ReceAwards reply tagged 1803, adding no fields to AbstractResponse.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1803)
public class ReceAwardsResponse extends AbstractResponse {

	

}
