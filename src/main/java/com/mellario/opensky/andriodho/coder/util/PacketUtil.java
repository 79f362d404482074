/*
 * Adds and strips a frame made of a 4-byte length prefix followed by the message bytes.
 */
package com.mellario.opensky.andriodho.coder.util;

import android.skymobi.util.ByteArrayUtil;
import android.skymobi.util.NumberCodec;

/**
 * The frame around a coded message: a 4-byte big-endian length of the message, then the message.
 */
public final class PacketUtil {

	/**
	 * Returns null for null, so a failed encode stays null.
	 */
	public static byte[] pack(byte[] data) {
		if (data == null) {
			return null;
		}
		// A 10-byte message becomes 14 bytes: the value 10 in four bytes, then the message itself.
		return ByteArrayUtil.concat(NumberCodec.getInstance().toBytes(data.length, 4), data);
	}

	/**
	 * Returns null when the bytes are not one whole frame.
	 */
	public static byte[] unpack(byte[] packet) {
		// A 14-byte packet is accepted only if its first four bytes read 10. Anything shorter than
		// 4 bytes, or a prefix that disagrees with the actual size, gives null rather than an
		// exception.
		if (packet == null || packet.length < 4
				|| NumberCodec.getInstance().bytesToInt(packet, 4) != packet.length - 4) {
			return null;
		}
		return ByteArrayUtil.subArray(packet, 4, packet.length - 4);
	}
}
