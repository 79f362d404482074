/*
 * Pairs a prize id with the version number of that prize's icon. Both are long fields, tagged
 * @ByteField with order 0 and order 1. Both have plain getters and setters and nothing derived.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 道具图标版本号
 */
public class PrizeIconVersion implements ByteBean{

	//道具ID
	@ByteField(order = 0, offset = 4)
	private long prizeId;
	
	//道具图标版本号
	@ByteField(order = 1, offset = 2)
	private long prizeIconVersion;

	public long getPrizeIconVersion() {
		return prizeIconVersion;
	}

	public long getPrizeId() {
		return prizeId;
	}

	public void setPrizeIconVersion(long prizeIconVersion) {
		this.prizeIconVersion = prizeIconVersion;
	}

	public void setPrizeId(long prizeId) {
		this.prizeId = prizeId;
	}
	
}
