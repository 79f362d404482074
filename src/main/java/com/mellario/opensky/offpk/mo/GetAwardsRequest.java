/*
 * Request for awards, tagged 1751, carrying only what its base request holds.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1751)
public class GetAwardsRequest extends BaseOffPkRequest {
	
}
