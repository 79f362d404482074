/*
 * TLV reply to the unlock request. It has getters only, and nothing in this class assigns the
 * fields, so their values come only from decoding the tags. Unset fields stay null and 0.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
 * 成就解锁响应
 */
@TlvAttribute(tag=2200022)
public class UnlockAchievementResponse extends AbstractResponse {


    /** 解锁成功的成就 */
    @TlvAttribute(tag=220002201)
	private String successAchlist;

    /** 奖励积分 */
    @TlvAttribute(tag=220002202)
	private int rewardPoints;

	public final String getSuccessAchlist() {
		return successAchlist;
	}

	public final int getRewardPoints() {
		return rewardPoints;
	}

}
