/*
 * One unlocked achievement as an element of a TLV list, holding only the achievement id under its
 * own tag. It is Serializable so it can be kept or passed along as a plain object.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 解锁的成就，tag 120002202 属于 UnlockAchievementRequest 的 1200022 系列
 */
public class UnlockAchievementInfo implements Serializable {


    /** 成就的游戏定义id */
    @TlvAttribute(tag=120002202)
	private int achievementId;

	public final int getAchievementId() {
		return achievementId;
	}

	public final void setAchievementId(int achievementId) {
		this.achievementId = achievementId;
	}

}
