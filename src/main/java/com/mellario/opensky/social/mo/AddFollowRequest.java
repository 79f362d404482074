package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

/**添加关注
 * 
 *
 */
@TlvAttribute(tag = 1300001)
public class AddFollowRequest extends FollowRequest{

}
