/*
 * Downloads a URL into a file through the storage object from ChargeState. It writes to a
 * temporary name first and renames the file once saving succeeds. Consecutive failures are tracked
 * in an instance counter that every call on the same object shares.
 */
package com.mellario.cac.maopao.common.util;

import com.mellario.charge.models.ChargeState;
import com.mellario.charge.storage.LogUtil;
import com.mellario.charge.storage.SdCardStorage;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * download file from a URL.
 */
public final class FileDownloader {

	/**
	 * Counts consecutive exceptions, and a success resets it to 0. Starting from 0, three failing
	 * calls each return 0 and raise it to 1, 2 and 3. The fourth returns -2, and later failures
	 * keep returning -2 until a success.
	 */
	private int downloadErrorCount;
	private HttpURLConnection connection = null;

	/**
	 * 
	 * @param strUrl
	 * @param relativePath
	 * @param fileName
	 * @param clearBeforeSave
	 *            not used
	 * @return 0:success or a failure that may be retried -1:file not saved
	 *         -2:fail after retries
	 */
	public int download(String strUrl, String relativePath, String fileName,
			boolean clearBeforeSave) {
		int result = -1;
		InputStream inputStream = null;

		// save tempfile first
		String tempFileName = fileName + ".skymobidownload";
		try {
			SdCardStorage storage = ChargeState.getStorage();
			storage.exists(relativePath + fileName);
			URL url = new URL(strUrl);
			this.connection = (HttpURLConnection) url.openConnection();
			this.connection.setConnectTimeout(10000);
			this.connection.setReadTimeout(60000);
			inputStream = this.connection.getInputStream();
			File tmpFile = storage.saveFile(relativePath, tempFileName,
					inputStream);
			if (tmpFile != null) {
				// Strips the temporary suffix from the saved file's path to give the file its
				// final name.
				tmpFile.renameTo(new File(tmpFile.getAbsolutePath().replaceAll(
						".skymobidownload", "")));
				result = 0;
				this.downloadErrorCount = 0;
			} else {
                // A null file from saveFile gives -1 and leaves the failure counter unchanged.
                LogUtil.logError("save download file failed!!!");
				result = -1;
			}
		} catch (Exception e) {
			LogUtil.logError("[download file failed!!!] downloadErrorCount = "
					+ this.downloadErrorCount + "\nstrUrl = " + strUrl, e);
			result = -2;
			// 至少重试3次下载
			if (this.downloadErrorCount < 3) {
				this.downloadErrorCount++;
				result = 0;
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtil.logError("[close inputStream failed!!!]", e);
				}
			}
		}
		return result;
	}
}
