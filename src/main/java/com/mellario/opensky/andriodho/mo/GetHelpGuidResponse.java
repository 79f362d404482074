/*
 * Response tagged 2200011 that holds a HelpContent list under tag 220001101; the list is null
 * until set and has no accessor here.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

import java.util.ArrayList;

@TlvAttribute(tag=2200011)
public class GetHelpGuidResponse extends AbstractResponse {


    /** 帮助列表 */
    @TlvAttribute(tag=220001101)
	private ArrayList<HelpContent> helpContents = null;

	
}
