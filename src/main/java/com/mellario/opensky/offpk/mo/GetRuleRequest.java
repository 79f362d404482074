/*
 * Rule request message tagged 1551, with no fields beyond BaseOffPkRequest.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1551)
public class GetRuleRequest extends BaseOffPkRequest {
}
