package com.mellario.opensky.homepage.mo.gamecenter.data;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

public class OffPkInfo implements Serializable {
	// Tag 0x012c pk赛ID
	@TlvAttribute(tag = 0x012c)
	private int		pkId		= 0;

	// Tag 0x012d pk赛类型
	@TlvAttribute(tag = 0x012d)
	private int		pkType		= 0;

	// Tag 0x012e pk赛标题
	@TlvAttribute(tag = 0x012e)
	private String	pkTitle		= null;

	// Tag 0x012f pk赛结束时间
	@TlvAttribute(tag = 0x012f)
	private long	endTime		= 0;

	// Tag 0x0130 pk赛规则
	@TlvAttribute(tag = 0x0130)
	private String	pkRules		= null;

	// Tag 0x0131 登录用户的pkrank
	@TlvAttribute(tag = 0x0131)
	private int		pkRank		= -1;

	/**
	 * pkRank defaults to -1 rather than 0, so an unset rank stays distinguishable from rank 0.
	 */
	public OffPkInfo() {
	}
}
