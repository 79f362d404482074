/*
 * Contract the codecs share for converting numbers to and from bytes; NumberCodec implements it as
 * big-endian.
 */
package android.skymobi.util;

/**
 * Turns numbers into bytes and back. The width of a value is the number of bytes given.
 */
public interface NumberConverter {
    short bytesToShort(byte[] bytes, int length);

    int bytesToInt(byte[] bytes, int length);

    long bytesToLong(byte[] bytes, int length);

    byte[] toBytes(long value, int width);
}
