/*
 * Request tagged 1200021 carrying a count, a list of PointUploadInfo and a string that arrives
 * through setAppId.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

import java.util.ArrayList;

@TlvAttribute(tag=1200021)
public class PointUploadRequest extends AbstractRequest {


    /** 上传个数 */
    @TlvAttribute(tag=120002101)
	private Integer count;

    /** 上传列表 */
    @TlvAttribute(tag=120002102)
	private ArrayList<PointUploadInfo> pointList;
    
    /** 额外信息 */
    @TlvAttribute(tag=120002103)
	private String extraInfo;

	/**
	 * Set apart from pointList; nothing here keeps it equal to pointList.size(), so callers must
	 * set both.
	 */
	public final void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up in this request.
	 */
	public final void setPointList(ArrayList<PointUploadInfo> pointList) {
		this.pointList = pointList;
	}

	/**
	 * Writes the app id into extraInfo, tag 120002103, without calling super.
	 */
	@Override
	public final void setAppId(String appId) {
		this.extraInfo = appId;
	}
}
