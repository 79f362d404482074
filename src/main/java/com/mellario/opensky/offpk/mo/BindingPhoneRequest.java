package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

/**
 * 绑定手机请求
 */
@TlvAttribute(tag = 1901)
public class BindingPhoneRequest extends BaseOffPkRequest{
	
	


	
}
