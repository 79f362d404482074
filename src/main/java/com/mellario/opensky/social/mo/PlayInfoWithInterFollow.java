/*
 * PlayerInfo plus a one-byte mutual-follow flag under TLV tag 1009.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

public class PlayInfoWithInterFollow extends PlayerInfo {
	/**互相关注标识*/
	@TlvAttribute(tag = 1009)
    private byte interFollowFlag=0;
}
