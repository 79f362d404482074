/*
 * Static wrappers that pass a whole byte array to SkySafe's native encrypt or decrypt with one
 * fixed integer key, log the outcome at debug level and return the native result unchanged.
 */
package com.mellario.opensky.andriodho.coder.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BlowfishUtil {
	private static Logger logger = LoggerFactory.getLogger("BlowfishUtil");

	private static final SkySafe safe = SkySafe.getInstance();

	public static byte[] encrypt(byte[] bin) {
		if (bin == null) {
			throw new NullPointerException("encrypt with null");
		}
		logger.debug("encrypt");
		// Both methods pass this same constant key, so changing it in one place alone makes the
		// two calls use different keys.
		byte[] dst = safe.encrypt(685414751, bin, 0, bin.length);
		// A null result is only logged, not thrown, so callers must check for null themselves.
		if (dst != null) {
			logger.debug("encrypt succeed");
		} else {
			logger.debug("encrypt failed");
		}
		return dst;
	}

	public static byte[] decrypt(byte[] bin) {
		if (bin == null) {
			throw new NullPointerException("decrypt with null");
		}
		logger.debug("decrypt");
		byte[] dst = safe.decrypt(685414751, bin, 0, bin.length);
		if (dst != null) {
			logger.debug("decrypt succeed");
		} else {
			logger.debug("decrypt failed");
		}
		return dst;
	}
}
