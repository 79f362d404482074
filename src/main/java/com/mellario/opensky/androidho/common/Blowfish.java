/*
 * Encrypts and decrypts the local cache with Blowfish in ECB mode with PKCS5 padding, under one
 * fixed key. Each call builds a new Cipher, so the object holds no state between calls and
 * failures come back as null.
 */
package com.mellario.opensky.androidho.common;

import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地缓存的Blowfish加解密，固定密钥（与BlowfishUtil交给skysafe的密钥同一个数）
 */
class Blowfish {

	/**
	 * The key is the four bytes of this int, in ByteBuffer's default big-endian order.
	 */
	private static final byte[] KEY = ByteBuffer.allocate(4).putInt(685414751).array();

	/**
	 * @return 密文，失败时为null
	 */
	public byte[] encrypt(byte[] data, int offset, int length) {
		return doFinal(Cipher.ENCRYPT_MODE, data, offset, length);
	}

	/**
	 * @return 原长度的明文，失败时为null
	 */
	public byte[] decrypt(byte[] data, int offset, int length) {
		return doFinal(Cipher.DECRYPT_MODE, data, offset, length);
	}

	private byte[] doFinal(int mode, byte[] data, int offset, int length) {
		try {
			// The padding rounds the ciphertext up to the next multiple of 8: 5 bytes give 8, and
			// 8 bytes give 16. Decryption strips it again.
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(KEY, "Blowfish"));
			return cipher.doFinal(data, offset, length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
