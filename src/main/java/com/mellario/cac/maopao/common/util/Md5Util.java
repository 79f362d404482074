/*
 * Computes the MD5 digest of a file, read in 1024-byte chunks, and returns it as a 32-character
 * uppercase hex string, or null if opening, reading or hashing throws.
 */
package com.mellario.cac.maopao.common.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {

	private final static char[] hexChars = {
			'0', '1', '2', '3',
			'4', '5', '6', '7',
			'8', '9', 'A', 'B',
			'C', 'D', 'E', 'F'
	};

	/**
	 * MD5计算
	 * 
	 * @param filePath
	 */
	public static String md5OfFile(String filePath) {
		byte buf[] = new byte[1024];
		String md5Str = null;
		try {
			InputStream inputStream = new FileInputStream(filePath);

			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			int read;

			do {
				read = inputStream.read(buf);
				if (read > 0) {
					messagedigest.update(buf, 0, read);
				}
			} while (read > 0);

			inputStream.close();
			md5Str = toHex(messagedigest.digest());
		} catch (Exception e) {
			System.out.println("error");
		}
		return md5Str;
	}

	/**
	 * 将md5的字节转化为字符
	 * 
	 * @param bytes
	 */
	private static String toHex(byte bytes[]) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; ++i) {
			// Masking before the shift keeps negative bytes from giving a negative index. For 0xAF
			// (-81 as a byte), the high nibble is 10, giving 'A', and the low nibble is 15, giving
			// 'F'.
			sb.append(hexChars[(bytes[i] & 0xF0) >>> 4]);
			sb.append(hexChars[bytes[i] & 0x0F]);
		}
		return sb.toString();
	}
}
