/*
 * Score upload request filled only through setters, with PK id, score, remark, flag and player id
 * each carried under its own TLV field tag. The Integer and String fields stay null until set,
 * while flag, a primitive byte, defaults to 0.
 */
package com.mellario.opensky.offpk.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.BaseOffPkRequest;

/**
 * Score upload request, tag 1701; field tags run 1702 to 1705, then playerId at 1713.
 */
@TlvAttribute(tag = 1701)
public class UploadPkScoreRequest extends BaseOffPkRequest {
	@TlvAttribute(tag = 1702)
	private Integer pkId;
	@TlvAttribute(tag = 1703)
	private Integer score;
	@TlvAttribute(tag = 1704)
	private String remark;
	@TlvAttribute(tag = 1705)
	private byte flag;
	/**
	 * Tag 1713 skips 1706 to 1712, which the upload response uses.
	 */
	@TlvAttribute(tag = 1713)
	private Integer playerId;

	public final void setFlag(byte flag) {
		this.flag = flag;
	}

	public final void setPkId(Integer pkId) {
		this.pkId = pkId;
	}

	public final void setScore(Integer score) {
		this.score = score;
	}

	public final void setPlayerId(Integer playerId) {
		this.playerId = playerId;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
