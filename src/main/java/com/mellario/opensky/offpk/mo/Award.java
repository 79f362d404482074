package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * PK中奖信息
 */
@TlvAttribute(tag = 1759)
public class Award implements Serializable {

}
