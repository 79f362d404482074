/*
 * Turns a Date into one value piece through the context's number codec, so the byte order is that
 * codec's. Dates before 1970 give negative milliseconds, which still fit in 8 bytes.
 */
package android.skymobi.bean.tlv.encoder.basic;

import android.skymobi.bean.tlv.encoder.Encoder;
import android.skymobi.bean.tlv.encoder.EncoderContext;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DateEncoder implements Encoder {
    @Override
    public final List<byte[]> encode(Object value, EncoderContext context) {
        // Epoch milliseconds in 8 bytes, as DateDecoder reads them.
        return Collections.singletonList(context.getPrimitiveCodec().toBytes(((Date) value).getTime(), 8));
    }
}
