package com.mellario.opensky.homepage.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
 * @className: PkJumpAimResponse
 */
@TlvAttribute(tag = 2200004)
public class PkJumpAimResponse extends AbstractResponse {

}
