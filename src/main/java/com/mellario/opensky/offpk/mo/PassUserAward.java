package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 荣誉信息
 */
@TlvAttribute(tag = 1404)
public class PassUserAward implements Serializable {

	
}
