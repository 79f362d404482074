/*
 * Pairs a game's appId with a play duration in whole seconds, both tagged and zero by default.
 */
package com.mellario.opensky.homepage.mo.gamecenter.data;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 游戏试玩时长
 * 
 * 
 */
public class PlayTime implements Serializable {
	// Tag 101 游戏的唯一标ID
	@TlvAttribute(tag = 0x65)
	private int	appId				= 0;
	@TlvAttribute(tag = 1010102)
	private int	durationSeconds		= 0;

	public PlayTime() {
	}
}
