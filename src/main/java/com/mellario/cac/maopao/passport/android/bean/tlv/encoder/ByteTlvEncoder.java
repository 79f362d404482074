/*
 * Encodes a Short, Integer, Long or Byte as one byte chunk whose width is read from the field's
 * ProtocolField length.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.encoder;

import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvValueEncoder;

import java.util.Arrays;
import java.util.List;

public final class ByteTlvEncoder extends TlvEncoderSupport implements
        TlvValueEncoder {

    @Override
    public final List<byte[]> encode(Object value, TlvContext context) {
        int length = readLength(context);
        if (-1 == length) {
            // 该类型没有指定长度时，默认使用1个字节
            length = 1;
        }

        byte[] byteArray = null;
        // Short, Integer and Long go through the codec at the chosen width, while a Byte is
        // emitted as its single byte whatever the width; any other type throws, and the message
        // names its class.
        if (value instanceof Short) {
            byteArray = context.codec().encode((Short) value, length);
        } else if (value instanceof Integer) {
            byteArray = context.codec().encode((Integer) value, length);
        } else if (value instanceof Long) {
            byteArray = context.codec().encode((Long) value, length);
        } else if (value instanceof Byte) {
            byteArray = new byte[]{(Byte) value};
        } else {
            throw new RuntimeException("ByteTLVEncoder: wrong source type. ["
                    + value.getClass() + "]");
        }

        return Arrays.asList(byteArray);
    }

}
