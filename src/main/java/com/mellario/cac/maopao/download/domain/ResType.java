/*
 * Lists the kinds of downloaded resource, each tagged with a fixed integer code.
 */
package com.mellario.cac.maopao.download.domain;

public enum ResType {

	/** 下载文件是xml文件 */
	XML(0),

	/** 下载文件是图标文件 */
	ICON(1),

	/** 下载文件是apk */
	APK(2);

	private ResType(int code) {
		this.code = code;
	}

	private int code;
}
