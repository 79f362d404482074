package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 已经参加过的PK
 */
@TlvAttribute(tag = 1357)
public class PassOffPkInfo implements Serializable {

}
