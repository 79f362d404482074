/*
 * Serializable entry holding an id and a value under tags 120002004 and 120002005, used as the
 * element type of PointUploadRequest's list. Both fields are primitive ints, so an unset one is
 * sent as 0.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

public class PointUploadInfo implements Serializable {


    /**
     * This tag shares the 1200020 prefix with PointAllUploadRequest's tags, not the 1200021 prefix
     * of PointUploadRequest.
     */
    @TlvAttribute(tag=120002004)
	private int pointId;

    @TlvAttribute(tag=120002005)
	private int pointValue;

	public final void setPointId(int pointId) {
		this.pointId = pointId;
	}

	public final void setPointValue(int pointValue) {
		this.pointValue = pointValue;
	}

	
}
