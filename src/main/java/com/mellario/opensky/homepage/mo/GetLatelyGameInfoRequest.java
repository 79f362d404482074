package com.mellario.opensky.homepage.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

/**
* @ClassName: GetLatelyGameInfoRequest
 */
@TlvAttribute(tag = 1200003)
public class GetLatelyGameInfoRequest extends AbstractRequest
{

}
