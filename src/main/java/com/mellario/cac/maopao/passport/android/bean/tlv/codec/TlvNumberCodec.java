/*
 * Writes and reads unsigned big-endian numbers of a chosen byte width, as used for TLV tags,
 * lengths and number values.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.codec;

/**
 * Numbers as big-endian bytes of a given width.
 */
public final class TlvNumberCodec {

    /** The low width bytes of value, most significant first. */
    public final byte[] encode(long value, int width) {
        byte[] bytes = new byte[width];
        for (int i = 0; i < width; i++) {
            // Example: encode(258, 2) gives bytes 1 and 2; encode(258, 1) keeps only the low byte,
            // 2.
            bytes[i] = (byte) (value >> (8 * (width - 1 - i)));
        }
        return bytes;
    }

    /** Reads width bytes from offset, most significant first, as an unsigned number. */
    public final long decode(byte[] bytes, int offset, int width) {
        long value = 0;
        for (int i = 0; i < width; i++) {
            // Example: bytes 1, 2 give 258; a single byte 0xFF gives 255, not -1. With a width
            // over 8 only the last 8 bytes remain in the long.
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
