/*
 * Declares a field-less response whose content comes from AbstractResponse, under TLV tag 2300003.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 2300003)
public class GetCollectiveFollowResponse extends AbstractResponse {

}
