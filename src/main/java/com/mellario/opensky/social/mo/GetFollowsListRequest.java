package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

/**获取我的关注列表
 * 
 *
 */
@TlvAttribute(tag=1300005)
public class GetFollowsListRequest extends FollowRequest{

}
