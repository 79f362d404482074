/*
 * Byte array helpers that join encoded parts into one array.
 */
package com.mellario.cac.maopao.passport.android.util;

import java.util.List;

public final class ByteCodec {
	private ByteCodec() {
	}

	/**
	 * The parts one after another in one array.
	 */
	public static byte[] join(List<byte[]> parts) {
		// The first pass sums the lengths so the result is allocated once; the second pass copies.
		// An empty list gives an empty array.
		int size = 0;
		for (byte[] part : parts) {
			size += part.length;
		}
		byte[] result = new byte[size];
		int pos = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, result, pos, part.length);
			pos += part.length;
		}
		return result;
	}

	/**
	 * Same result as join.
	 */
	public static byte[] toByteArray(List<byte[]> parts) {
		return join(parts);
	}
}
