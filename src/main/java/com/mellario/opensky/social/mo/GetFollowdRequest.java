package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

/** 获取关注我的列表
 * 
 *
 */

@TlvAttribute(tag=1300004)
public class GetFollowdRequest extends FollowRequest{

	@TlvAttribute(tag = 100)
	private long userId=0L;
	/**
	 * startIndex and pageSize carry no TLV tag here, unlike in GetFollowsRequest.
	 */
	private int startIndex=0;
	
	private int pageSize=10;
	
}
