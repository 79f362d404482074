/*
 * Response message type that adds no fields and is tagged TLV 8193.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=8193)
public class AddFeedbackResponse extends AbstractResponse {

	
}
