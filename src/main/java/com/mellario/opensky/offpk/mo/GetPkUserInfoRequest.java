/*
 * PK user info request under tag 1451, adding nothing to BaseOffPkRequest.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1451)
public class GetPkUserInfoRequest extends BaseOffPkRequest {

	
}
