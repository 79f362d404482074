/*
 * Declares three static native byte-array methods whose code is in the native library "e", which
 * is loaded when the class is first initialized.
 */
package com.mellario.cac.maopao.utils;

public class NativeCrypto {
	static {
		System.loadLibrary("e");
	}

	public native static byte[] en(byte[] src, byte[] key);

	public native static byte[] de(byte[] src, byte[] key);

	public static native void i(byte[] buf);
	
}
