package com.mellario.cac.maopao.download.listener;

public interface DownloadListener {

  public void onStart();

  public void onProgress(int downloadSize);

  public void onError(int code, String msg);

  public void onSuccess(String filePath);

  /**
   * The size is the package size in bytes, a long here; onProgress counts bytes as an int.
   */
  public void onStateChanged(boolean needUpdate, String msg,
      boolean forceUpdate, long size);
}
