/*
 * Paged request under TLV tag 1300005 with a user id and paging values.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

/**获取我的关注列表
 * 
 *
 */
@TlvAttribute(tag=1300005)
public class GetFollowsRequest extends FollowRequest{
	@TlvAttribute(tag = 100)
	private  long userId=0;
	/**
	 * Start index and page size sit under tags 3 and 4, which GetFollowdRequest also uses.
	 */
	@TlvAttribute(tag = 3)
	private int startIndex=0;
	@TlvAttribute(tag = 4)
	private int pageSize=10;
	

}
