/*
 * ReceAwards request tagged 1801, adding no fields to BaseOffPkRequest.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1801)
public class ReceAwardsRequest extends BaseOffPkRequest {
}
