/*
 * Notices reply tagged 1302, taking all its content from AbstractResponse.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1302)
public class GetNoticesRespose extends AbstractResponse {
}
