package com.mellario.opensky.homepage.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
* @ClassName: GetLatelyGameInfoResponse
 */
@TlvAttribute(tag = 2200003)
public class GetLatelyGameInfoResponse extends AbstractResponse
{
}
