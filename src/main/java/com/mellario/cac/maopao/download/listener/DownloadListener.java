package com.mellario.cac.maopao.download.listener;

public interface DownloadListener {

  public void onStart();

  public void onProgress(int percent);

  public void onError(int code, String msg);

  public void onSuccess(String filePath);

  /**
   * Progress is a long here but an int in onProgress.
   */
  public void onStateChanged(boolean isCurrentDownload, String msg,
      boolean isPause, long percent);
}
