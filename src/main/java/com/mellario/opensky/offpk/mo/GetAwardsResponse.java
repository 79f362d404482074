/*
 * Awards reply message under TLV tag 1754, adding no fields to AbstractResponse.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1754)
public class GetAwardsResponse extends AbstractResponse {
}
