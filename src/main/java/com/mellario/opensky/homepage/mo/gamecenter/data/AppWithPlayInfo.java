/*
 * Adds play time, a play description, nested OffPkInfo and AchievementInfo objects, and a join
 * status to App's tagged game fields, each under its own TlvAttribute tag.
 */
package com.mellario.opensky.homepage.mo.gamecenter.data;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

public class AppWithPlayInfo extends App implements Serializable {

	// Tag 210 游戏试玩时间
	@TlvAttribute(tag = 0xd2)
	private long												playTime		= 0;

	// Tag 211 试玩描述
	@TlvAttribute(tag = 0xd3)
	private String												playDesc		= null;

	// Tag 213 离线pkinfo信息 对象OffPkInfo类型
	@TlvAttribute(tag = 0xd5)
	private OffPkInfo											offPkInfo		= null;

	// Tag 212 游戏成就信息 对象AchievementInfo类型
	@TlvAttribute(tag = 0xd4)
	private AchievementInfo										achievement		= null;

	// Tag 214 参与状态
	@TlvAttribute(tag = 0xd6)
	private int													joinStatus		= 0;

	public AppWithPlayInfo() {
	}

	/**
	 * Replaces App.toString, so only play time and description are printed, and App's ID, name and
	 * sign no longer appear.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PlayTime=" + playTime)
				.append(",desc=" + playDesc);
		return sb.toString();
	}
}
