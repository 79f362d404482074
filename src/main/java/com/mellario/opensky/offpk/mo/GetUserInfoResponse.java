/*
 * User info reply under TLV tag 1652, declaring no fields itself.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1652)
public class GetUserInfoResponse extends AbstractResponse {
}
