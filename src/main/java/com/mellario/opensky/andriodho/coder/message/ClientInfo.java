/*
 * Holds the device and environment details that a request carries in its clientInfo field. String
 * fields declare utf-8 for TLV encoding, while int fields are plain numbers.
 */
package com.mellario.opensky.andriodho.coder.message;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * 客户端信息
 */
public class ClientInfo implements Serializable {

	// 手机硬件机身码
	@TlvAttribute(tag = 500, charset = "utf-8")
	private String imei;
	// sim卡代码
	@TlvAttribute(tag = 501, charset = "utf-8")
	private String imsi;
	// 屏幕宽度 单位：像素
	@TlvAttribute(tag = 502)
	private int screenWidth;
	// 屏幕高度 单位：像素
	@TlvAttribute(tag = 503)
	private int screenHeight;
	// 分辨率
	@TlvAttribute(tag = 504)
	private int dpi;
	// 网络类型
	@TlvAttribute(tag = 505)
	private int networkType;
	// 下载渠道
	@TlvAttribute(tag = 506, charset = "utf-8")
	private String channel;
	// 手机品牌
	@TlvAttribute(tag = 507, charset = "utf-8")
	private String brand;
	// android 版本
	@TlvAttribute(tag = 508)
	private int osVersion;
	//手机制造商
	@TlvAttribute(tag = 510, charset = "utf-8")
	private String manufacturer;
    // 手机型号
	@TlvAttribute(tag = 511, charset = "utf-8")
	private String model;

	/**
	 * This is the only getter; the class sets the other fields but never reads them back.
	 */
	public final String getChannel() {
		return channel;
	}

	/**
	 * Width and height are in pixels, and int fields left unset stay 0.
	 */
	public final void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	
	public final void setModel(String model) {
		this.model = model;
	}
	public final void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * Manufacturer and model use tags 510 and 511; tag 509 is not assigned in this class.
	 */
	public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public final void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * Takes the Android version as an int rather than a version string.
	 */
	public final void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

}
