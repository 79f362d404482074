/*
 * Declares a field-less response whose content comes from AbstractResponse, under TLV tag 2300002.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 2300002)
public class CheckInterFollowResp extends AbstractResponse {

}
