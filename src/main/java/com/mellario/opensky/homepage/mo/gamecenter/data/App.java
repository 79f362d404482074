package com.mellario.opensky.homepage.mo.gamecenter.data;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 游戏简化信息
 * 
 * 
 */
public class App implements Serializable {
	// Tag 0x0065 游戏的唯一标ID
	@TlvAttribute(tag = 0x0065)
	private int		appId			= 0;

	// Tag 0x00c8 游戏的图标 url
	@TlvAttribute(tag = 0x00c8)
	private String	iconUrl			= null;

	// Tag 0x00c9 游戏的包名
	@TlvAttribute(tag = 0x00c9)
	private String	packageName		= null;

	// Tag 0x00ca 游戏名称
	@TlvAttribute(tag = 0x00ca)
	private String	name			= null;

	// Tag 0x00cb 游戏类别
	@TlvAttribute(tag = 0x00cb)
	private String	category		= null;

	// Tag 0x00cc App类型
	@TlvAttribute(tag = 0x00cc)
	private int		appType			= 0;

	// Tag 0x00cd App简介
	@TlvAttribute(tag = 0x00cd)
	private String	description		= null;

	// Tag 0x00ce
	@TlvAttribute(tag = 0x00ce)
	private long	fileSize		= 0;

	// Tag 0x00cf
	@TlvAttribute(tag = 0x00cf)
	private String	sign			= null;

	// Tag 0x00d0
	@TlvAttribute(tag = 0x00d0)
	private int		versionCode		= 0;

	// Tag 0x00d1
	@TlvAttribute(tag = 0x00d1)
	private int		downloadCount	= 0;

	/**
	 * Fields keep their defaults until set: 0 for the numbers, null for the strings.
	 */
	public App() {
	}

	/**
	 * Prints only appId, name and sign; a fresh object gives Appid=0,Name=null,sign=null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Appid=" + appId)
				.append(",Name=" + name)
				.append(",sign=" + sign);
		return sb.toString();
	}
}
