/*
 * Mutable holder shared by the caller and DownloadManager. The caller fills the identifying fields
 * and url before the check; DownloadManager writes forceUpdate, size and updateMessage after
 * parsing the answer, and apkPath after a finished download.
 */
package com.mellario.cac.maopao.download.domain;

/**
 * What the update check sends (app, version, device) and what it learns (message, size, whether
 * the update is forced, where the package was saved).
 */
public class DownloadInfo {

	public int appId;

	public int gameId;

	/** Version name without dots, e.g. "100" for 1.0.0. */
	public String versionName;

	/** The update check address (AppConfig.updateUrl). */
	public String url;

	public String imsi;

	public String imei;

	public String localIp;

	public String updateMessage;

	/** Set once the package is downloaded. */
	public String apkPath;

	public boolean forceUpdate;

	/** Package size in bytes. */
	public long size;
}
