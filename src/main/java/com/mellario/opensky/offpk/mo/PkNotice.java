/*
 * Serializable PK notice entry under TLV tag 1304, with no fields.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

@TlvAttribute(tag = 1304)
public class PkNotice implements Serializable {
	

}
