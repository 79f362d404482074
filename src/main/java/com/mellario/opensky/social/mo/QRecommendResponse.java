/*
 * Player-list response under TLV tag 2300006 that adds no fields.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

@TlvAttribute(tag=2300006)
public class QRecommendResponse extends WithPlayInfosResponse {

}
