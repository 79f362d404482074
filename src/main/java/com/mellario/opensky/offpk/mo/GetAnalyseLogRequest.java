/*
 * Analyse-log request under TLV tag 1201, with no fields beyond its base class.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1201)
public class GetAnalyseLogRequest extends BaseOffPkRequest {

}
