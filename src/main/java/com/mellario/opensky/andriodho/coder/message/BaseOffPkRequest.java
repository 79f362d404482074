/*
 * Arena request that adds the match id and opponent id, under tags 1002 and 1003, to the common
 * request header fields.
 */
package com.mellario.opensky.andriodho.coder.message;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

@TlvAttribute(tag = 1001)
public class BaseOffPkRequest extends AbstractRequest implements Serializable {

	/**
	 * 擂台赛ID
	 */
	@TlvAttribute(tag = 1002)
	private Integer offpkId;

	/**
	 * 擂台赛对手ID
	 */
	@TlvAttribute(tag = 1003)
	private Integer opponentId;

	public final void setOffpkId(Integer offpkId) {
		this.offpkId = offpkId;
	}

	/**
	 * Both ids are Integer, so either may stay null.
	 */
	public final void setOpponentId(Integer opponentId) {
		this.opponentId = opponentId;
	}
}
