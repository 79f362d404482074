/*
 * Shared base for responses that return a list of players, each with its mutual-follow flag.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

import java.util.ArrayList;

public class WithPlayInfosResponse extends AbstractResponse {

	/**
	 * The list starts empty rather than null, so readers can iterate it without checking.
	 */
	@TlvAttribute(tag = 2)
    private ArrayList<PlayInfoWithInterFollow> playInfos=new ArrayList<PlayInfoWithInterFollow>();

}
