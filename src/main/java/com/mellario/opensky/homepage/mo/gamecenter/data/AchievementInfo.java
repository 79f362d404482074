/*
 * Serializable holder of an achievement's ID and score, each under its own TlvAttribute tag and
 * zero until filled.
 */
package com.mellario.opensky.homepage.mo.gamecenter.data;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 游戏成就信息
 * 
 */
public class AchievementInfo implements Serializable {
	// Tag 0x0190 成就ID
	@TlvAttribute(tag = 0x0190)
	private int	achievementId	= 0;

	// Tag 0x0191 成就分数
	@TlvAttribute(tag = 0x0191)
	private int	achievementScore	= 0;

	/**
	 * Both fields keep their zero defaults.
	 */
	public AchievementInfo() {
	}

}
