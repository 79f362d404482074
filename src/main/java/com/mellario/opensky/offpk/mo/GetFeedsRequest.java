/*
 * Feeds request under TLV tag 1251, declaring no fields of its own.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1251)
public class GetFeedsRequest extends BaseOffPkRequest {
}
