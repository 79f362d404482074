/*
 * User info request under TLV tag 1651, declaring no fields itself.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1651)
public class GetUserInfoRequest extends BaseOffPkRequest {
}
