/*
 * Writes a Short in 2 bytes through the context's number codec; with NumberCodec, (short) -2
 * becomes {0xFF, 0xFE}.
 */
package android.skymobi.bean.tlv.encoder.basic;

import android.skymobi.bean.tlv.encoder.Encoder;
import android.skymobi.bean.tlv.encoder.EncoderContext;

import java.util.Collections;
import java.util.List;

public final class ShortEncoder implements Encoder {
    @Override
    public final List<byte[]> encode(Object value, EncoderContext context) {
        return Collections.singletonList(context.getPrimitiveCodec().toBytes((Short) value, 2));
    }
}
