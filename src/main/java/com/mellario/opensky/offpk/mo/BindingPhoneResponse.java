package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
 * 绑定手机请求响应
 */
@TlvAttribute(tag = 1904)
public class BindingPhoneResponse extends AbstractResponse {

}
