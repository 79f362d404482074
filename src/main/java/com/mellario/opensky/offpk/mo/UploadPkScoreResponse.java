/*
 * Reply to a score upload, exposing each of its TLV fields through a read-only getter and offering
 * no setters.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag = 1706)
public class UploadPkScoreResponse extends AbstractResponse {
	/**
	 * result, status and preempted are primitive bytes, so they default to 0, while the Integer
	 * and String fields default to null.
	 */
	@TlvAttribute(tag = 1707)
	private byte result;
	@TlvAttribute(tag = 1708)
	private String message;
	@TlvAttribute(tag = 1709)
	private Integer rank;
	@TlvAttribute(tag = 1710)
	private Integer score;
	@TlvAttribute(tag = 1711)
	private Integer total;
	@TlvAttribute(tag = 1712)
	private String detail;
	/**
	 * Tag 1713 is skipped here because it belongs to the request's playerId.
	 */
	@TlvAttribute(tag = 1714)
	private byte status;
	/**
	 * 挑战前、后的名次，对手昵称，邀请函，名次是否已被他人抢先
	 */
	@TlvAttribute(tag = 1715)
	private Integer fRank;
	@TlvAttribute(tag = 1716)
	private Integer tRank;
	@TlvAttribute(tag = 1717)
	private String nickName;
	@TlvAttribute(tag = 1718)
	private String invitation;
	@TlvAttribute(tag = 1719)
	private byte preempted;

	public final byte getStatus() {
		return status;
	}

	public final String getMessage() {
		return message;
	}

	public final Integer getRank() {
		return rank;
	}

	public final Integer getScore() {
		return score;
	}

	public final Integer getTotal() {
		return total;
	}

	public final byte getResult() {
		return result;
	}

	public final String getDetail() {
		return detail;
	}

	/**
	 * getFRank and getTRank return Integer, so unboxing either one for a rank comparison throws
	 * NullPointerException when it is null.
	 */
	public final Integer getFRank() {
		return fRank;
	}

	public final Integer getTRank() {
		return tRank;
	}

	public final String getNickName() {
		return nickName;
	}

	public final String getInvitation() {
		return invitation;
	}

	public final byte getPreempted() {
		return preempted;
	}

}
