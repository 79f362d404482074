package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

/**
 * 设置昵称接口
 */
@TlvAttribute(tag = 1851)
public class SetNickNameRequest extends BaseOffPkRequest {

}
