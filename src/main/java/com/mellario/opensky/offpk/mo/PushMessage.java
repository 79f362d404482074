package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * PUSH消息内容
 */
@TlvAttribute(tag = 1504)
public class PushMessage implements Serializable {

}
