/*
 * Holds the basic settings of a room style (its id, base stake, minimum money needed to join and
 * room type) as a ByteBean with ByteField orders 0 to 3; it is a plain value holder whose getters
 * and setters only read and write the fields.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 房间风格的基本信息 */
public class BaseRoomStyleInfo implements ByteBean{
	/** 房间风格ID */
	@ByteField(order=0)
	private int roomStyleId;
	/** 底注 */
	@ByteField(order=1,offset=4)
	private long baseMoney;
	/** 最低身家 */
	@ByteField(order=2,offset=4)
	private long minJoinMoney;
	/** 房间类型 */
	@ByteField(order=3,offset=1)
	private int type;

	public long getBaseMoney() {
		return baseMoney;
	}

	public long getMinJoinMoney() {
		return minJoinMoney;
	}

	public int getRoomStyleId() {
		return roomStyleId;
	}

	public int getType() {
		return type;
	}

	public void setBaseMoney(long baseMoney) {
		this.baseMoney = baseMoney;
	}

	public void setMinJoinMoney(long minJoinMoney) {
		this.minJoinMoney = minJoinMoney;
	}

	public void setRoomStyleId(int roomStyleId) {
		this.roomStyleId = roomStyleId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
