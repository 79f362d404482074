/*
 * Encodes a Short, Integer or Long as one chunk through the context codec, defaulting to 2 bytes
 * when readLength returns -1 because the context has no annotated field.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.encoder;

import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvValueEncoder;

import java.util.Arrays;
import java.util.List;

public final class ShortTlvEncoder extends TlvEncoderSupport implements
        TlvValueEncoder {

    @Override
    public final List<byte[]> encode(Object value, TlvContext context) {
        int length = readLength(context);
        if (-1 == length) {
            length = 2;
        }

        // Wider types are accepted and written at the chosen width, so an Integer value still
        // takes 2 bytes by default; Byte values throw.
        byte[] byteArray = null;
        if (value instanceof Short) {
            byteArray = context.codec().encode((Short) value, length);
        } else if (value instanceof Integer) {
            byteArray = context.codec().encode((Integer) value, length);
        } else if (value instanceof Long) {
            byteArray = context.codec().encode((Long) value, length);
        } else {
            throw new RuntimeException("ShortTLVEncoder: wrong source type. ["
                    + value.getClass() + "]");
        }

        return Arrays.asList(byteArray);
    }

}
