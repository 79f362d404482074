/*
 * Challenge reply message under TLV tag 1154, adding no fields of its own.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1154)
public class ChallengeResponse extends AbstractResponse {

}
