/*
 * Logging helpers that write errors and warnings to Logcat only while CommonConst.isDebug is set.
 * The one-argument forms use the tag "Debug".
 */
package com.mellario.opensky.androidho.utils;

import android.util.Log;

import com.mellario.opensky.androidho.CommonConst;

public class SkyDebug {
	
	public static void printDebug(String msg) {
		printDebug("Debug", msg);
	}
	
	/**
	 * The body is empty, so debug messages are always dropped.
	 */
	public static void printDebug(String tag, String msg) {
	}
	
	
	public static void printError(String msg) {
		printError("Debug", msg);
	}
	
	public static void printError(String tag, String msg) {
		if (CommonConst.isDebug) {
			Log.e(tag, msg);
		}
	}
	
	public static void printWrong(String msg) {
		printWrong("Debug", msg);
	}
	
	public static void printWrong(String tag, String msg) {
		if (CommonConst.isDebug) {
			Log.w(tag, msg);
		}
	}
}
