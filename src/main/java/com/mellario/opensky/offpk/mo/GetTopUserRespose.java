/*
 * Top-user reply tagged 1602, declaring no fields of its own.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1602)
public class GetTopUserRespose extends AbstractResponse {

	

}
