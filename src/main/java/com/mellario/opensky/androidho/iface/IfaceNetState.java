/*
 * Integer codes for the kind of network connection, where 0 means no network.
 */
package com.mellario.opensky.androidho.iface;

public interface IfaceNetState {
	/**
	 * 没有网络
	 */
	public static final int NONET = 0;
	/**
	 * cmnet
	 */
	public static final int CMNET = 1;
	/**
	 * cmwap
	 */
	public static final int CMWAP = 2;
	
	public static final int WIFI = 3;
}
