/*
 * Serializable PK feed entry under TLV tag 1254, with no fields.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

@TlvAttribute(tag = 1254)
public class PkFeed implements Serializable {

}
