/*
 * Paged player list under TLV tag 2300004 that adds a total count under tag 230000401.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

/** 获取关注我的列表
 * 
 *
 */

@TlvAttribute(tag=2300004)
public class GetFollowdResponse extends WithPlayInfosResponse {

	@TlvAttribute(tag = 230000401)
	private int totalCount=0;
}
