/*
 * Request under TLV tag 1300003 carrying a user id, a cursor id and a start index for paging, plus
 * the inherited fields.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

@TlvAttribute(tag = 1300003)
public class GetCollectiveFollowRequest extends FollowRequest {
	@TlvAttribute(tag = 130000301)
	private long userId = 0L;
	@TlvAttribute(tag = 130000302)
	private long cursorId = 0L;
	@TlvAttribute(tag = 130000303)
	private int startIndex = 0;
	/**
	 * Page size is 10 unless it is changed before encoding.
	 */
	@TlvAttribute(tag = 130000304)
	private int pageSize = 10;
}
