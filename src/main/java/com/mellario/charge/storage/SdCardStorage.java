/*
 * Resolves file names against a base directory: the external storage root when it is mounted, and
 * otherwise the directory passed in. saveFile creates the subdirectory through ensureDir, replaces
 * any existing file, and copies the stream into it in 4096-byte chunks.
 */
package com.mellario.charge.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SdCardStorage {
  private String baseDir;

  /*
   * 判断sdcard存在否，如果不存在sdcard baseDir=defaultDir + "/"
   * 否则baseDir为sdcard根目录
   */
  public SdCardStorage(String defaultDir) {
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      baseDir = Environment.getExternalStorageDirectory() + "/";}
     else {
      baseDir = defaultDir + "/";
    }
  }

  public final File saveFile(String path, String filename,
      InputStream inputStream) {
    File file = null;
    OutputStream outputStream = null;
    try {
      ensureDir(path);
      String fullPath = "";
      // Paths are joined by plain concatenation, so path should end with a slash: path "img/" and
      // name "a.png" give baseDir + "img/a.png".
      fullPath = path + filename;
      fullPath = baseDir + fullPath;
      // 文件创建失败时返回 null
      File target = new File(fullPath);
      if (target.exists()) {
        target.delete();
        target.createNewFile();
      } else {
        target.createNewFile();
      }
      file = target;
      outputStream = new FileOutputStream(file);
      byte[] buffer = new byte[4096];
      int len;
      while ((len = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, len);
      }
      outputStream.flush();
    } catch (Exception e) {
      LogUtil.logError("[WriteSdCard]save file to sdCard failed!!!", e);
      // A failed copy deletes the partly written file, and the method returns null. The input
      // stream is never closed here; the caller keeps that job.
      if (file != null) {
        file.delete();
        file = null;
      }
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (Exception e) {
          LogUtil.logError("[WriteSdCard]close outputStream failed!!!", e);
        }
      }
    }
    return file;
  }

  // 判断是否存在文件
  public final boolean exists(String filename) {
    return (new File(baseDir + filename).exists());
  }

  public final File getFile(String filename) {
    return new File(baseDir + filename);
  }

  /**
   * 创建文件夹
   */
  public final File ensureDir(String path) {
    File dir = new File(baseDir + path);
    if (!dir.exists()) {
      // The result of mkdirs is not checked, so a failure shows up later when the file is created.
      dir.mkdirs();
    }
    return dir;
  }
}
