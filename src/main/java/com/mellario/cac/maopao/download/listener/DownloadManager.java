/*
 * Runs the update check and the package download, each on a new background thread, using plain
 * HttpURLConnection GETs. startDownload relies on a completed check, because the package address
 * it fetches is stored in packageUrl from the check's answer. cancel sets a flag and disconnects
 * the connection in use. The flag silences every later listener call and stops the copy loop.
 */
package com.mellario.cac.maopao.download.listener;

import android.util.Xml;

import com.mellario.cac.maopao.common.util.FileUtils;
import com.mellario.cac.maopao.download.domain.DownloadInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 游戏更新: asks the update server whether a newer version exists and downloads it.
 * <p>
 * The check is a GET of {@code info.url} with appId, gameId, version, imsi, imei and ip; the
 * server answers with one xml element
 * {@code <update need="0|1" force="0|1" size="bytes" url="package address">message</update>}.
 * The listener hears the answer through onStateChanged(need, message, force, size), the download
 * through onProgress(bytes so far), onSuccess(path) and then onStart() (the package is ready, the
 * update starts), and any failure through onError(code, message): the HTTP status, or -1. Both
 * run on their own thread and report from it.
 */
public class DownloadManager {

	private final DownloadInfo info;
	private final String relativeDir;
	private final DownloadListener listener;
	private String packageUrl;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public DownloadManager(DownloadInfo info, String relativeDir,
			DownloadListener listener) {
		this.info = info;
		this.relativeDir = relativeDir;
		this.listener = listener;
	}

	/** 检查更新 */
	public void start() {
		run(new Runnable() {
			@Override
			public void run() {
				check();
			}
		});
	}

	/** 下载更新包 */
	public void startDownload() {
		run(new Runnable() {
			@Override
			public void run() {
				download();
			}
		});
	}

	/** Stops the running check or download; nothing more is reported. */
	public void cancel() {
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null)
			conn.disconnect();
	}

	public void stop() {
		cancel();
	}

	private void run(final Runnable job) {
		// The flag is reset for each new job, so cancel affects only the job running at the time,
		// and a later start works again.
		cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					job.run();
				} catch (RuntimeException e) {
					fail(-1, e.toString());
				}
			}
		}, "update").start();
	}

	private void check() {
		// Parameters follow ? or & depending on whether the address already has a query: an
		// address ending in ?a=1 gets &appId=..., a bare address gets ?appId=....
		InputStream in = open(info.url + (info.url.indexOf('?') < 0 ? "?" : "&")
				+ "appId=" + info.appId + "&gameId=" + info.gameId
				+ "&version=" + encode(info.versionName) + "&imsi="
				+ encode(info.imsi) + "&imei=" + encode(info.imei) + "&ip="
				+ encode(info.localIp));
		if (in == null)
			return;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "update");
			// Only the literal "1" counts as true; a missing or different value means no update,
			// or not forced.
			boolean need = "1".equals(parser.getAttributeValue(null, "need"));
			info.forceUpdate = "1".equals(parser.getAttributeValue(null, "force"));
			String size = parser.getAttributeValue(null, "size");
			// A missing size becomes 0; a non-numeric one throws and is reported as a bad update
			// answer.
			info.size = size == null ? 0L : Long.parseLong(size);
			packageUrl = parser.getAttributeValue(null, "url");
			// nextText reads the element's text as the message and requires that the element hold
			// only text.
			info.updateMessage = parser.nextText();
			in.close();
			if (!cancelled)
				listener.onStateChanged(need, info.updateMessage,
						info.forceUpdate, info.size);
		} catch (Exception e) {
			fail(-1, "更新信息有误: " + e);
		}
	}

	private void download() {
		File root = FileUtils.getExternalStorageDir();
		if (root == null) {
			fail(-1, "SD卡不可用");
			return;
		}
		File dir = new File(root, relativeDir);
		// The result of mkdirs is not checked; if the directory is missing, the FileOutputStream
		// below fails and that is reported as a download error.
		dir.mkdirs();
		File file = new File(dir, "update.apk");
		InputStream in = open(packageUrl);
		if (in == null)
			return;
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int done = 0;
				// cancelled is tested before each read, so a cancel stops the copy at the next
				// buffer; progress is the running total, e.g. 8192 then 16384.
				for (int n; !cancelled && (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					done += n;
					listener.onProgress(done);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			fail(-1, "下载更新失败: " + e);
			return;
		}
		// A cancelled download leaves the partial file in place and reports nothing.
		if (cancelled)
			return;
		info.apkPath = file.getAbsolutePath();
		listener.onSuccess(info.apkPath);
		listener.onStart();
	}

	/** The body of a GET, or null after reporting the failure. */
	private InputStream open(String address) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(address)
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Published before the blocking getResponseCode, so cancel from another thread can
			// disconnect it.
			connection = conn;
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK)
				return conn.getInputStream();
			fail(status, "HTTP " + status);
		} catch (Exception e) {
			fail(-1, "连接更新服务器失败: " + e);
		}
		return null;
	}

	private void fail(int code, String message) {
		if (!cancelled)
			listener.onError(code, message);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}
