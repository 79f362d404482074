/*
 * Nickname-setting reply tagged 1855, adding no fields to AbstractResponse.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1855)
public class SetNickNameResponse extends AbstractResponse {
}
