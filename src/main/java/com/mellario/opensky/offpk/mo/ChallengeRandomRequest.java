package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

/**
 * 获取挑战随机数请求
 */
@TlvAttribute(tag = 1101)
public class ChallengeRandomRequest extends BaseOffPkRequest {
	
	
}
