/*
 * PK user info reply under tag 1452, adding nothing to AbstractResponse.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1452)
public class GetPkUserInfoResponse extends AbstractResponse {

	

}
