package com.mellario.opensky.homepage.mo.gamecenter.data;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Screenshots and tags start as empty lists rather than null.
 */
public class AppDetail implements Serializable {
	// Tag 0x0065 游戏的唯一标ID
	@TlvAttribute(tag = 0x0065)
	private int						appId			= 0;

	// Tag 0xdc 游戏制作者
	@TlvAttribute(tag = 0xdc)
	private String					author			= null;

	// Tag 0xdd 游戏版本号
	@TlvAttribute(tag = 0xdd)
	private String					version			= null;

	// Tag 0xde 游戏容量
	@TlvAttribute(tag = 0xde)
	private long					size			= 0;

	// Tag 0xdf 游戏更新说明
	@TlvAttribute(tag = 0xdf)
	private String					updateNotes	= null;

	// Tag 0xe0 最小SDKVersion
	@TlvAttribute(tag = 0xe0)
	private int						minSdkVersion	= 0;

	// Tag 0xe1
	@TlvAttribute(tag = 0xe1)
	private ArrayList<String>		screenshots	= new ArrayList<String>();

	// Tag 0xe2
	@TlvAttribute(tag = 0xe2)
	private ArrayList<String>		tags			= new ArrayList<String>();

	public AppDetail() {

	}

	/**
	 * Summary leaves out notes, minSdkVersion and both lists; a fresh object gives
	 * Appid=0,author=null,ver=null,size=0.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Appid=" + appId)
				.append(",author=" + author)
				.append(",ver=" + version)
				.append(",size=" + size);
		return sb.toString();
	}
}
