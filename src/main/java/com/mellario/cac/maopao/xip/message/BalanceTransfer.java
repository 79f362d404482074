/*
 * Holds two UserBalance4Byte values as a Response under @FieldLayout index 49686, with the source
 * at @ByteField order 0 and the destination at order 1. The setters store the given references
 * with no null check or copy, and the getters return those same references.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 玩家记分牌资金划转。
 */
@FieldLayout(index = 49686)
public class BalanceTransfer extends Response {

	/** 玩家记分牌信息 */
	@ByteField(order = 1)
	private UserBalance4Byte dstUserBalance;

	/** 玩家记分牌信息 */
	@ByteField(order = 0)
	private UserBalance4Byte srcUserBalance;

	/**
	 * 构造函数。
	 */
	public BalanceTransfer() {
		super();
	}

	public UserBalance4Byte getDstUserBalance() {
		return dstUserBalance;
	}

	public UserBalance4Byte getSrcUserBalance() {
		return srcUserBalance;
	}

	public void setDstUserBalance(UserBalance4Byte dstUserBalance) {
		this.dstUserBalance = dstUserBalance;
	}

	public void setSrcUserBalance(UserBalance4Byte srcUserBalance) {
		this.srcUserBalance = srcUserBalance;
	}

}
