/*
 * Top-user request tagged 1601, declaring no fields of its own beyond BaseOffPkRequest.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1601)
public class GetTopUserRequest extends BaseOffPkRequest {

}
