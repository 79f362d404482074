package com.mellario.opensky.homepage.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

/**
 * @className: PkJumpAimRequest
 */
@TlvAttribute(tag = 1200004)
public class PkJumpAimRequest extends AbstractRequest {
}
