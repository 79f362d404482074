/*
 * Request message type that adds no fields and is tagged TLV 4097.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

@TlvAttribute(tag=4097)
public class AddFeedbackRequest extends AbstractRequest {


	
}
