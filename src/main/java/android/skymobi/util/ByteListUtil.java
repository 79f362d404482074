/*
 * Flattens a list of byte arrays into one array, sizing it in a first pass and copying in a
 * second.
 */
package android.skymobi.util;

import java.util.List;

public final class ByteListUtil {
    private ByteListUtil() {
    }

    /**
     * The arrays of the list one after the other, in list order.
     */
    public static byte[] join(List<byte[]> list) {
        // An empty list gives a zero-length array; for example, {}, {7} and {8,9} give {7,8,9}.
        int size = 0;
        for (byte[] bytes : list) {
            size += bytes.length;
        }
        byte[] joined = new byte[size];
        int offset = 0;
        for (byte[] bytes : list) {
            System.arraycopy(bytes, 0, joined, offset, bytes.length);
            offset += bytes.length;
        }
        return joined;
    }
}
