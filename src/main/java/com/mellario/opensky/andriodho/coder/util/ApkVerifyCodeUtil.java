/*
 * Converts the verify code from the SkySafe native library into an uppercase hex string, or
 * returns null when the native call gives null.
 */
package com.mellario.opensky.andriodho.coder.util;

public final class ApkVerifyCodeUtil {
	
	private static final SkySafe safe = SkySafe.getInstance();
	
	public static String getApkVerifyCodeHex() {
		String hex = null;
		byte[] bin = safe.getApkVerifyCode();
		if (bin != null) {
			hex = "";
			for (int i = 0; i < bin.length; i++) {
				// %02X prints each byte as two unsigned digits, so {0x0A, -1} builds "0AFF"; an
				// empty array leaves "".
				hex = String.format("%s%02X", hex, bin[i]);
			}
		}
		return hex;
	}
}
