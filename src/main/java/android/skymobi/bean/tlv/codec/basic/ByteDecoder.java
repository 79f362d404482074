/*
 * Returns the first byte as a boxed Byte and ignores length; an empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package android.skymobi.bean.tlv.codec.basic;

import android.skymobi.bean.tlv.codec.Decoder;
import android.skymobi.bean.tlv.codec.FieldContext;

public final class ByteDecoder implements Decoder {
    @Override
    public final Object decode(int length, byte[] bytes, FieldContext fieldContext) {
        return bytes[0];
    }
}
