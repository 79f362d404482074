/*
 * Serializable pair of game id (tag 101) and game name (tag 202), nested inside PlayerInfo under
 * tag 1004.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

public class RecentPlayGame implements Serializable {
	@TlvAttribute(tag = 101)
	private int gameId=0;
	@TlvAttribute(tag = 202)	
	private String gameName=null;

}
