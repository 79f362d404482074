/*
 * Read-only response tagged 2200021 holding a message, a second result code and a timestamp, under
 * tags 220002101 to 220002103.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=2200021)
public class PointUploadResponse extends AbstractResponse {


    @TlvAttribute(tag=220002103)
	private String message;

    /**
     * Primitive fields default to 0, so an unset resultCode2 or timestamp reads as 0 rather than
     * null.
     */
    @TlvAttribute(tag=220002101)
	private int resultCode2;

    @TlvAttribute(tag=220002102)
	private long timestamp;

	public final String getMessage() {
		return message;
	}


	public final int getResultCode2() {
		return resultCode2;
	}


	public final long getTimestamp() {
		return timestamp;
	}
	
}
