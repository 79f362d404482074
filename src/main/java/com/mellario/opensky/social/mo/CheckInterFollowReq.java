/*
 * Request under TLV tag 1300002 that adds two user ids, both zero by default, to the inherited
 * token and session key.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

@TlvAttribute(tag = 1300002)
public class CheckInterFollowReq extends FollowRequest {
	@TlvAttribute(tag=130000201)
	private long userId=0L;
	@TlvAttribute(tag=130000202)
	private long targetUserId=0L;
	
}
