/*
 * Describes a match: its id, name, type, time text, entry fee type and amount, and prize text, as
 * a ByteBean with ByteField orders 0 to 9. Three text fields each follow a length field, and their
 * setters recompute that length at two bytes per character. The matchNameLen and matchTimeLen
 * fields are bytes, so the computed count is cast down to one byte.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class MatchBaseInfo implements ByteBean
{
	/** 比赛ID */
	@ByteField(order = 0 , offset = 4)
	private long matchId;
	
	/** 比赛名称长度 */
	@ByteField(order = 1)
	private byte matchNameLen;
	
	/** 比赛名称 */
	@ByteField(order = 2, size = 1)
	private String matchName;
	
	/** 比赛类型 */
	@ByteField(order = 3)
	private byte matchType;
	
	/** 比赛时间长度 */
	@ByteField(order = 4)
	private byte matchTimeLen;
	
	/** 比赛时间 */
	@ByteField(order = 5, size = 4)
	private String matchTime;
	
	/** 参赛费类型 */
	@ByteField(order = 6)
	private byte joinCostType;
	
	/** 参赛费金额 */
	@ByteField(order = 7, offset = 4)
	private int joinCostMoney;
	
	/** 奖励信息长度 */
	@ByteField(order = 8, offset = 1)
	private int prizeInfoLen;
	
	/** 奖励 */
	@ByteField(order = 9, size = 8)
	private String prizeInfo;

	public int getJoinCostMoney()
	{
		return joinCostMoney;
	}

	public byte getJoinCostType()
	{
		return joinCostType;
	}

	public long getMatchId()
	{
		return matchId;
	}

	public String getMatchName()
	{
		return matchName;
	}

	public byte getMatchNameLen()
	{
		return matchNameLen;
	}

	public String getMatchTime()
	{
		return matchTime;
	}

	public byte getMatchTimeLen()
	{
		return matchTimeLen;
	}

	public byte getMatchType()
	{
		return matchType;
	}

	public String getPrizeInfo()
	{
		return prizeInfo;
	}

	public int getPrizeInfoLen()
	{
		return prizeInfoLen;
	}

	public void setJoinCostMoney(int joinCostMoney)
	{
		this.joinCostMoney = joinCostMoney;
	}

	public void setJoinCostType(byte joinCostType)
	{
		this.joinCostType = joinCostType;
	}

	public void setMatchId(long matchId)
	{
		this.matchId = matchId;
	}

	/**
	 * The count is cast to byte, so it wraps past 127: a 10-character name gives 20, but a
	 * 64-character name gives 128, stored as -128.
	 */
	public void setMatchName(String matchName)
	{
		this.matchName = matchName;
		
		this.matchNameLen = (byte) (this.matchName == null ? 0 : this.matchName.length() * 2);
	}
	
	public void setMatchNameLength(byte matchNameLength)
	{
		this.matchNameLen = matchNameLength;
	}

	/**
	 * Uses the same two-bytes-per-character rule as the name; there is no separate setter for
	 * matchTimeLen, so this is the only way to change it.
	 */
	public void setMatchTime(String matchTime)
	{
		this.matchTime = matchTime;
		
		this.matchTimeLen = (byte) (this.matchTime == null ? 0 : this.matchTime.length() * 2);
	}

	public void setMatchType(byte matchType)
	{
		this.matchType = matchType;
	}

	/**
	 * prizeInfoLen is an int, yet the count is still cast to byte before storing, so a
	 * 64-character text gives -128 here too.
	 */
	public void setPrizeInfo(String prizeInfo)
	{
		this.prizeInfo = prizeInfo;
		
		this.prizeInfoLen = (byte) (this.prizeInfo == null ? 0 : this.prizeInfo.length() * 2);
	}

	public void setPrizeInfoLen(int prizeInfoLen)
	{
		this.prizeInfoLen = prizeInfoLen;
	}

}
