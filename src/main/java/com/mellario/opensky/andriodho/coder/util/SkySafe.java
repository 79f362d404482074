/*
 * Eager singleton over a native library: the static block loads "skysafe", then the instance field
 * runs the constructor, whose init() call needs that library.
 */
package com.mellario.opensky.andriodho.coder.util;

public class SkySafe {

	private native void init();

	public native byte[] encrypt(int key, byte[] data, int offset, int length);

	public native byte[] decrypt(int key, byte[] data, int offset, int length);

	public native void appVerify(Object o);

	public native byte[] getApkVerifyCode();

	static {
		System.loadLibrary("skysafe");
	}

	private SkySafe() {
		init();
	}

	private static final SkySafe instance = new SkySafe();

	public final static SkySafe getInstance() {
		return instance;
	}

}
