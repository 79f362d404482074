/*
 * Returns the input array itself when length equals its size; otherwise it returns a sub-array of
 * the first length bytes.
 */
package android.skymobi.bean.tlv.codec.basic;

import android.skymobi.bean.tlv.codec.Decoder;
import android.skymobi.bean.tlv.codec.FieldContext;
import android.skymobi.util.ByteArrayUtil;

public final class BytesDecoder implements Decoder {
    @Override
    public final Object decode(int length, byte[] bytes, FieldContext fieldContext) {
        return length != bytes.length ? ByteArrayUtil.subArray(bytes, 0, length) : bytes;
    }
}
