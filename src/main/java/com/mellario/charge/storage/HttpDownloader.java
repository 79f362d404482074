/*
 * Downloads a URL into a file through the SdCardStorage held by ChargeState, with a 10 s connect
 * timeout and a 60 s read timeout. It counts consecutive failures on the instance, so a caller can
 * keep calling it to retry.
 */
package com.mellario.charge.storage;

import android.util.Log;

import com.mellario.charge.models.ChargeState;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDownloader {
  private HttpURLConnection connection = null;
  /**
   * Consecutive exception failures on this instance. A successful save resets it, and a -1 result
   * leaves it unchanged.
   */
  private int retryCount;

  // Returns 0 on success or while retries remain, -1 if saving fails, -2 once retries are used up.
  public final int download(String urlStr, String path, String fileName, boolean isFull) {
    InputStream inputStream = null;
    try {
      SdCardStorage sdCardStorage = ChargeState.getStorage();
      sdCardStorage.exists(new StringBuilder(String.valueOf(path)).append(fileName).toString());
      URL url = new URL(urlStr);
      connection = (HttpURLConnection) url.openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(60000);
      inputStream = connection.getInputStream();
      File file = sdCardStorage.saveFile(path, fileName, inputStream);
      if(null == file) {
        Log.e("log.e", "save download file failed!!!");
        return -1;
      }
      retryCount = 0;
      return 0;
    } catch (Exception exception) {
      LogUtil.logError(new StringBuilder(
          "[download file failed!!!] downloadErrorCount = ").append(
              retryCount).append("\nstrUrl = ").append(
                  urlStr).toString(), exception);
      // The first three failures return 0 and raise the count to 3. The fourth and every later
      // failure returns -2 until a download succeeds.
      if (retryCount < 3) {
        retryCount++;
        return 0;
      }
      return -2;
    } finally {
      // Errors while closing are only logged, so they never change the returned code.
      if(inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception exception) {
          LogUtil.logError("[close inputStream failed!!!]", exception);
        }
      }
    }
  }
}
