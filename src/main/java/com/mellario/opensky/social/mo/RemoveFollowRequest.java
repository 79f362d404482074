package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

/**取消关注
 * 
 *
 */
@TlvAttribute(tag = 1300007)
public class RemoveFollowRequest extends FollowRequest{

}
