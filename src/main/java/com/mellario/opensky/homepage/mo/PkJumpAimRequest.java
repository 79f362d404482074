package com.mellario.opensky.homepage.mo;

import android.mellario.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

/**
 * @className: PkJumpAimRequest
 */
@TlvAttribute(tag = 1200004)
public class PkJumpAimRequest extends AbstractRequest {
}
