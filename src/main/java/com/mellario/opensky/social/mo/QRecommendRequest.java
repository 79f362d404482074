/*
 * Request under TLV tag 1300006 carrying a user id, a scene code and a page size.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

@TlvAttribute(tag=1300006)
public class QRecommendRequest extends FollowRequest {
    @TlvAttribute(tag = 100)
	private long userId=0L;
    @TlvAttribute(tag = 101)
    private int scene=0;
    /**
     * Here pageSize takes tag 3, which GetFollowsRequest uses for startIndex.
     */
    @TlvAttribute(tag = 3)
    private int pageSize=10;
}
