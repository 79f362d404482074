/*
 * Holds one prize that can be exchanged for achievement points, as a ByteBean whose fields each
 * carry a ByteField annotation with an order from 0 to 9 and either an offset or a size. Two
 * fields are byte counts for the variable-length fields after them: prizeNameLength for prizeName,
 * and prizeIconLength for prizeIcon. The setters for the name and the icon recompute those counts,
 * so setting the content through them keeps each pair consistent. The plain length setters
 * overwrite a count on its own.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

// 成就兑换物品信息 - AchievementExchangePrizeInfo
public class AchievementExchangePrizeInfo implements ByteBean
{
	 // 兑换物品ID
    @ByteField(order = 0, offset = 4)
	private long achievementExchangePrizeId;
    
    // 物品ID
    @ByteField(order = 1, offset = 4)
 	private long prizeId;
    
    // 物品Icon版本
    @ByteField(order = 2, offset = 2)
 	private long prizeIconVersion;
    
    // 物品名称长度 -- 字节数
    @ByteField(order = 3, offset = 1)
 	private int prizeNameLength;
    
    // 物品名称
    @ByteField(order = 4, size = 3)
 	private String prizeName;
    
    // 物品数量
    @ByteField(order = 5, offset = 2)
 	private int prizeNum;
    
    // 物品类型
    @ByteField(order = 6, offset = 2)
 	private int prizeType;
    
    // 需要的成就值
    @ByteField(order = 7, offset = 4)
 	private long prizeAchievement;
    
    // 物品Icon字节数组的长度
    @ByteField(order = 8, offset = 2)
 	private int prizeIconLength;
    
    // 物品Icon字节数组
    @ByteField(order = 9, size = 8)
 	private byte[] prizeIcon;

	public long getAchievementExchangePrizeId()
	{
		return achievementExchangePrizeId;
	}

	public long getPrizeAchievement()
	{
		return prizeAchievement;
	}

	public byte[] getPrizeIcon()
	{
		return prizeIcon;
	}

	public int getPrizeIconLength()
	{
		return prizeIconLength;
	}

	public long getPrizeIconVersion()
	{
		return prizeIconVersion;
	}

	public long getPrizeId()
	{
		return prizeId;
	}

	public String getPrizeName()
	{
		return prizeName;
	}

	public int getPrizeNameLength()
	{
		return prizeNameLength;
	}

	public int getPrizeNum()
	{
		return prizeNum;
	}

	public int getPrizeType()
	{
		return prizeType;
	}

	public void setAchievementExchangePrizeId(long achievementExchangePrizeId)
	{
		this.achievementExchangePrizeId = achievementExchangePrizeId;
	}

	public void setPrizeAchievement(long prizeAchievement)
	{
		this.prizeAchievement = prizeAchievement;
	}

	/**
	 * Sets the icon and its length together: a null array gives a length of 0, otherwise the
	 * length is the array's element count, so a 1024-byte icon stores 1024.
	 */
	public void setPrizeIcon(byte[] prizeIcon)
	{
		this.prizeIcon = prizeIcon;
		
		if(prizeIcon == null)
		{
			prizeIconLength = 0;
		}
		else
		{
			prizeIconLength = prizeIcon.length;
		}
	}

	public void setPrizeIconLength(int prizeIconLength)
	{
		this.prizeIconLength = prizeIconLength;
	}

	public void setPrizeIconVersion(long prizeIconVersion)
	{
		this.prizeIconVersion = prizeIconVersion;
	}

	public void setPrizeId(long prizeId)
	{
		this.prizeId = prizeId;
	}

	/**
	 * Sets the name and its byte count together, counting two bytes per character: the 2-character
	 * name "金币" gives 4, and null gives 0.
	 */
	public void setPrizeName(String prizeName)
	{
		this.prizeName = prizeName;
		
		if(prizeName == null)
		{
			prizeNameLength = 0;
		}
		else
		{
			prizeNameLength = prizeName.length() * 2;
		}
	}

	/**
	 * Overwrites the count alone, so whichever of this and setPrizeName runs last decides the
	 * stored value.
	 */
	public void setPrizeNameLength(int prizeNameLength)
	{
		this.prizeNameLength = prizeNameLength;
	}

	public void setPrizeNum(int prizeNum)
	{
		this.prizeNum = prizeNum;
	}

	public void setPrizeType(int prizeType)
	{
		this.prizeType = prizeType;
	}
}
