/*
 * Response type with no fields of its own, tagged TLV 131073.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=131073)
public class GetRandomAppidResponse extends AbstractResponse {

	
}
