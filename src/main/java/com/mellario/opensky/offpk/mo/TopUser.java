/*
 * Serializable top-user entry, tag 1604, whose score is text defaulting to "0.0".
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

@TlvAttribute(tag = 1604)
public class TopUser implements Serializable {

	@TlvAttribute(tag = 1608)
	private String score = "0.0";
}
