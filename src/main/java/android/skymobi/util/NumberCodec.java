/*
 * Stateless singleton implementation of NumberConverter, so the one shared instance can serve
 * every context.
 */
package android.skymobi.util;

/**
 * Big-endian numbers. A value read from fewer bytes than its type holds is zero-extended; one read
 * from more bytes keeps only the low bytes.
 */
public final class NumberCodec implements NumberConverter {
    private static final NumberCodec instance = new NumberCodec();

    private NumberCodec() {
    }

    public static NumberCodec getInstance() {
        return instance;
    }

    @Override
    public final short bytesToShort(byte[] bytes, int length) {
        // The narrowing cast keeps the low bytes; for example, {0x80, 0x00} with length 2 reads as
        // 32768 and casts to -32768.
        return (short) bytesToLong(bytes, length);
    }

    @Override
    public final int bytesToInt(byte[] bytes, int length) {
        return (int) bytesToLong(bytes, length);
    }

    @Override
    public final long bytesToLong(byte[] bytes, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            // The & 0xFF mask stops each byte from sign-extending; for example, {0x01, 0x02} gives
            // 258.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    @Override
    public final byte[] toBytes(long value, int width) {
        byte[] bytes = new byte[width];
        // The array is filled from the last index back, so the low byte lands last. Because >>= is
        // arithmetic, widths over 8 pad a negative value with 0xFF and a positive one with 0.
        for (int i = width - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }
}
