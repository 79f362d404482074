/*
 * Holds one prize record: the player's prize id, prize id, icon version, name, count, type,
 * status, expiry time and icon bytes. Each field has a @ByteField order from 0 to 11. Each of the
 * three variable values, prizeName, prizeTime and prizeIcon, has a length field placed one order
 * number ahead of it. The setters for those values keep their length fields filled in.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 道具信息
 */
public class PrizeInfo implements ByteBean {
	//玩家道具ID
	@ByteField(order = 0, offset = 4)
	private long playerPrizeId;

	//道具ID
	@ByteField(order = 1, offset = 4)
	private long prizeId;

	//道具图标版本号
	@ByteField(order = 2, offset = 2)
	private long prizeIconVersion;
	
	//道具名字长度
	@ByteField(order = 3, offset = 1)
	private int prizeNameLength;
	
	//道具名字
	@ByteField(order = 4, size = 3)
	private String prizeName;
	
	//道具份数
	@ByteField(order = 5, offset = 2)
	private int prizeNum;
	
	//道具类型
	@ByteField(order = 6, offset = 2)
	private long prizeType;
	
	//道具状态
	@ByteField(order = 7, offset = 1)
	private int status;
	
	//到期时间长度
	@ByteField(order = 8, offset = 1)
	private int prizeTimeLength;

	//到期时间
	@ByteField(order = 9, size = 8)
	private String prizeTime;
	
	//道具图标大小
	@ByteField(order = 10, offset = 2)
	private int prizeIconLength;
	
	//道具图标（二进制）
	@ByteField(order = 11, size = 10)
	private byte[] prizeIcon;

	public long getPlayerPrizeId() {
		return playerPrizeId;
	}

	public byte[] getPrizeIcon() {
		return prizeIcon;
	}

	public int getPrizeIconLength() {
		return prizeIconLength;
	}

	public long getPrizeIconVersion() {
		return prizeIconVersion;
	}

	public long getPrizeId() {
		return prizeId;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public int getPrizeNameLength() {
		return prizeNameLength;
	}

	public int getPrizeNum() {
		return prizeNum;
	}

	public String getPrizeTime() {
		return prizeTime;
	}

	public int getPrizeTimeLength() {
		return prizeTimeLength;
	}

	public long getPrizeType() {
		return prizeType;
	}

	public int getStatus() {
		return status;
	}

	public void setPlayerPrizeId(long playerPrizeId) {
		this.playerPrizeId = playerPrizeId;
	}

	public void setPrizeIcon(byte[] prizeIcon) {
		this.prizeIcon = prizeIcon;
		// The length follows the array's length, so a 1024-byte icon gives 1024 and null gives 0.
		prizeIconLength = prizeIcon == null ? 0 : prizeIcon.length;
	}

	/**
	 * Sets the length on its own, so it can differ from the array. The next setPrizeIcon call
	 * replaces it.
	 */
	public void setPrizeIconLength(int prizeIconLength) {
		this.prizeIconLength = prizeIconLength;
	}

	public void setPrizeIconVersion(long prizeIconVersion) {
		this.prizeIconVersion = prizeIconVersion;
	}

	public void setPrizeId(long prizeId) {
		this.prizeId = prizeId;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
		// Stores twice the character count as an int, so "abc" gives 6 and null gives 0. Because
		// there is no byte cast, long names do not wrap.
		prizeNameLength = prizeName == null ? 0 : prizeName.length() * 2;
	}

	/**
	 * Holds whatever is passed in until setPrizeName next recomputes it.
	 */
	public void setPrizeNameLength(int prizeNameLength) {
		this.prizeNameLength = prizeNameLength;
	}

	public void setPrizeNum(int prizeNum) {
		this.prizeNum = prizeNum;
	}

	public void setPrizeTime(String prizeTime) {
		this.prizeTime = prizeTime;
		// Follows the same rule as the name: twice the character count, and 0 for null, so "2024"
		// would give 8.
		prizeTimeLength = prizeTime == null ? 0 : prizeTime.length() * 2;
	}

	public void setPrizeTimeLength(int prizeTimeLength) {
		this.prizeTimeLength = prizeTimeLength;
	}

	public void setPrizeType(long prizeType) {
		this.prizeType = prizeType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	
	
}
