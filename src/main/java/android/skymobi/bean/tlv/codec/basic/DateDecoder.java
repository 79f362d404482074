/*
 * Reads length bytes as a long through the context's number converter and wraps it as a Date, that
 * is, milliseconds since the epoch.
 */
package android.skymobi.bean.tlv.codec.basic;

import android.skymobi.bean.tlv.codec.Decoder;
import android.skymobi.bean.tlv.codec.FieldContext;

import java.util.Date;

public final class DateDecoder implements Decoder {
    @Override
    public final Object decode(int length, byte[] bytes, FieldContext fieldContext) {
        return new Date(fieldContext.getPrimitiveCodec().bytesToLong(bytes, length));
    }
}
