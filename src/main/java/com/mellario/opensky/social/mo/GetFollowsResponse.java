/*
 * Player-list response under TLV tag 2300005 that adds no fields.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

@TlvAttribute(tag=2300005)
public class GetFollowsResponse extends WithPlayInfosResponse {

}
