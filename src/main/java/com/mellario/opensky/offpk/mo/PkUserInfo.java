package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 用户信息
 */
@TlvAttribute(tag = 1454)
public class PkUserInfo implements Serializable {

}
