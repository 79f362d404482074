/*
 * Rule reply message tagged 1552, with no fields beyond AbstractResponse.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1552)
public class GetRuleResponse extends AbstractResponse {
}
