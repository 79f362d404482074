/*
 * Carries an int amount and two long account ids as a Response under @FieldLayout index 49203. The
 * @ByteField orders are source 0, delta 1 and destination 2, which differs from the order the
 * fields are declared in. The accessors only store and return the values.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * <p>Description：资金划转</p>
 */
@FieldLayout(index = 49203)
public class BalanceChange extends Response {

	/** 划转金额 */
	@ByteField(order = 1, offset = 4)
	private int delta;

	/** 接受方帐号 */
	@ByteField(order = 2, offset = 4)
	private long dstSkyId;

	/** 支出方帐号 */
	@ByteField(order = 0, offset = 4)
	private long srcSkyId;

	/**
	 * 构造函数。
	 */
	public BalanceChange() {
		super();
	}

	public int getDelta() {
		return delta;
	}

	public long getDstSkyId() {
		return dstSkyId;
	}

	public long getSrcSkyId() {
		return srcSkyId;
	}

	public void setDelta(int delta) {
		this.delta = delta;
	}

	public void setDstSkyId(long dstSkyId) {
		this.dstSkyId = dstSkyId;
	}

	public void setSrcSkyId(long srcSkyId) {
		this.srcSkyId = srcSkyId;
	}

}
