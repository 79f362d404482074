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
	 * Paging uses tags 3 and 4, as in GetFollowsRequest.
	 */
	@TlvAttribute(tag = 3)
	private int startIndex=0;
	@TlvAttribute(tag = 4)
	private int pageSize=10;
	
}
