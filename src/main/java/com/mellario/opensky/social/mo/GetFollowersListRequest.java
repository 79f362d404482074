/*
 * Field-less request under TLV tag 1300004, the same tag that GetFollowdRequest uses.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

@TlvAttribute(tag=1300004)
public class GetFollowersListRequest extends FollowRequest {

}
