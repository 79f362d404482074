/*
 * Holds the source and destination UserBalance4Byte values at @ByteField orders 3 and 4, and an
 * int fee at order 5, as a Response under @FieldLayout index 49204. The setters keep the
 * references as given, with no null check, and nothing here relates the fee to the two balances.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 资金划转,扣除手续费。
 */
@FieldLayout(index = 49204)
public class TransferFee extends Response {

	/** 玩家记分牌信息 */
	@ByteField(order = 4)
	private UserBalance4Byte dstUserBalance;

	/** 手续费 */
	@ByteField(order = 5, offset = 4)
	private int fee;

	/** 玩家记分牌信息 */
	@ByteField(order = 3)
	private UserBalance4Byte srcUserBalance;

	/**
	 * 构造函数。
	 */
	public TransferFee() {
		super();
	}

	public UserBalance4Byte getDstUserBalance() {
		return dstUserBalance;
	}

	public int getFee() {
		return fee;
	}

	public UserBalance4Byte getSrcUserBalance() {
		return srcUserBalance;
	}

	public void setDstUserBalance(UserBalance4Byte dstUserBalance) {
		this.dstUserBalance = dstUserBalance;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setSrcUserBalance(UserBalance4Byte srcUserBalance) {
		this.srcUserBalance = srcUserBalance;
	}

}
