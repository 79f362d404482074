package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

/**
 * 挑战请求
 */
@TlvAttribute(tag = 1151)
public class ChallengeRequest extends BaseOffPkRequest {
	
	

	
}
