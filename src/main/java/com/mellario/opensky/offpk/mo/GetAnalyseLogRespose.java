/*
 * Reply to the analyse-log request, tagged 1208 and declaring no fields itself.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1208)
public class GetAnalyseLogRespose extends AbstractResponse {
}
