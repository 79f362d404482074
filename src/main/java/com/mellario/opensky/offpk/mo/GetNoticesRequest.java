/*
 * Notices request tagged 1301, taking all its content from BaseOffPkRequest.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

@TlvAttribute(tag = 1301)
public class GetNoticesRequest extends BaseOffPkRequest {
}
