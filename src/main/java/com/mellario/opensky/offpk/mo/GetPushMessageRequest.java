package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

/**
 * 获取PUSH消息请求
 */
@TlvAttribute(tag = 1501)
public class GetPushMessageRequest extends BaseOffPkRequest {


}
