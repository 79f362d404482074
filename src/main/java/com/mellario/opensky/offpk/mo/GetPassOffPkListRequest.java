package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

/**
 * 已经参加过的PK
 */
@TlvAttribute(tag = 1351)
public class GetPassOffPkListRequest extends BaseOffPkRequest {

	
}
