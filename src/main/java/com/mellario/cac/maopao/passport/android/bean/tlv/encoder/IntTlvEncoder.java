/*
 * Encodes an Integer or Long as a single chunk through the context codec, sized by the field's
 * ProtocolField length, or 4 bytes when readLength reports -1 because there is no annotated field.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.encoder;

import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvValueEncoder;

import java.util.Arrays;
import java.util.List;

public final class IntTlvEncoder extends TlvEncoderSupport implements
        TlvValueEncoder {

    @Override
    public final List<byte[]> encode(Object value, TlvContext context) {
        int length = readLength(context);
        if (-1 == length) {
            length = 4;
        }

        byte[] byteArray = null;
        if (value instanceof Integer) {
            byteArray = context.codec().encode((Integer) value, length);
        } else if (value instanceof Long) {
            byteArray = context.codec().encode((Long) value, length);
        } else {
            throw new RuntimeException("IntTLVEncoder: wrong source type. ["
                    + value.getClass() + "]");
        }

        return Arrays.asList(byteArray);
    }

}
