/*
 * Converts length bytes to an int through the context's number converter, so byte order and width
 * handling come from that converter.
 */
package android.skymobi.bean.tlv.codec.basic;

import android.skymobi.bean.tlv.codec.Decoder;
import android.skymobi.bean.tlv.codec.FieldContext;

public final class IntDecoder implements Decoder {
    @Override
    public final Object decode(int length, byte[] bytes, FieldContext fieldContext) {
        return fieldContext.getPrimitiveCodec().bytesToInt(bytes, length);
    }
}
