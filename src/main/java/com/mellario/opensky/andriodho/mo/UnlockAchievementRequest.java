/*
 * TLV request that reports unlocked achievements. The list is written under its own tag, and each
 * element's id goes under the tag in UnlockAchievementInfo. The only accessor is the setter.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

import java.util.ArrayList;

/**
 * 成就解锁请求
 */
@TlvAttribute(tag=1200022)
public class UnlockAchievementRequest extends AbstractRequest {


    /** 解锁列表 */
    @TlvAttribute(tag=120002201)
	private ArrayList<UnlockAchievementInfo> achlist;

	public final void setAchlist(ArrayList<UnlockAchievementInfo> achlist) {
		this.achlist = achlist;
	}

}
