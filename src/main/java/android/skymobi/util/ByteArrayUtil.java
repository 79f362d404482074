/*
 * Copy helpers for byte arrays; both return new arrays and leave their inputs unchanged.
 */
package android.skymobi.util;

public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // For example, {1,2} and {3} give {1,2,3}.
        byte[] bytes = new byte[first.length + second.length];
        System.arraycopy(first, 0, bytes, 0, first.length);
        System.arraycopy(second, 0, bytes, first.length, second.length);
        return bytes;
    }

    /**
     * A copy of length bytes starting at offset.
     */
    public static byte[] subArray(byte[] bytes, int offset, int length) {
        byte[] sub = new byte[length];
        // An offset or length outside the source makes arraycopy throw, so callers check bounds
        // first, as the decoder does.
        System.arraycopy(bytes, offset, sub, 0, length);
        return sub;
    }
}
