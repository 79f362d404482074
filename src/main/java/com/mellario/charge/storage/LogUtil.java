/*
 * Thin wrappers that write errors to the Android log under the fixed tag "log.e".
 */
package com.mellario.charge.storage;

import android.util.Log;

public final class LogUtil {
  public static void logError(String text) {
    Log.e("log.e", text);
  }

  public static void logError(String text, Throwable exception) {
    Log.e("log.e", text, exception);
  }
}
