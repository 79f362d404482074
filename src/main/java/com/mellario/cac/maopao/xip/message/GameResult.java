/*
 * Holds one player's result for a round: the skyId, a win flag, experience gained and whether the
 * player was on trusteeship, with ByteField orders 0 to 3. Both flags are stored as ints.
 * isTrusteeship reads one flag as a boolean, and the boolean setIsWinner writes the other from
 * one.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 游戏结果 */
public class GameResult implements ByteBean {

	/** 玩家的skyId */
	@ByteField(order=0,offset=4)
	private long skyId;

	/** 本局是否获胜 */
	@ByteField(order=1,offset=1)
	private int isWinner;
	
	/** 本局经验 */
	@ByteField(order=2,offset=4)
	private long playerExp;
	
	/** 是否为托管 */
	@ByteField(order=3,offset=1)
	private int isTrusteeship;

	public int getIsTrusteeship() {
		return isTrusteeship;
	}

	public int getIsWinner() {
		return isWinner;
	}
	
	public long getPlayerExp() {
		return playerExp;
	}

	public long getSkyId() {
		return skyId;
	}

	/**
	 * Only the value 1 counts as true; 0, 2 or any other value gives false.
	 */
	public boolean isTrusteeship() {
		if (isTrusteeship == 1) {
			return true;
		}
		return false;
	}
	
	public void setIsTrusteeship(int isTrusteeship) {
		this.isTrusteeship = isTrusteeship;
	}
	
	/**
	 * Stores true as 1 and false as 0, the same encoding isTrusteeship reads for the other flag.
	 */
	public void setIsWinner(boolean isWinner) {
		this.isWinner = isWinner?1:0; 
	}

	
	public void setIsWinner(int isWinner) {
		this.isWinner = isWinner;
	}

	public void setPlayerExp(long playerExp) {
		this.playerExp = playerExp;
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}

}
