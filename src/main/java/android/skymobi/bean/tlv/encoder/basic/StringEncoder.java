/*
 * Encodes a String as its bytes in a charset taken from the field's TlvAttribute. At top level the
 * context's field is null, which leaves the default. An unknown charset name surfaces as an
 * IllegalArgumentException wrapping the UnsupportedEncodingException.
 */
package android.skymobi.bean.tlv.encoder.basic;

import android.skymobi.bean.tlv.TlvAttribute;
import android.skymobi.bean.tlv.encoder.Encoder;
import android.skymobi.bean.tlv.encoder.EncoderContext;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public final class StringEncoder implements Encoder {
    @Override
    public final List<byte[]> encode(Object value, EncoderContext context) {
        // The field's charset, else UTF-8, as StringDecoder reads it.
        String charset = "UTF-8";
        Field field = context.getField();
        if (field != null) {
            TlvAttribute tlvAttribute = field.getAnnotation(TlvAttribute.class);
            if (tlvAttribute != null && !"".equals(tlvAttribute.charset())) {
                charset = tlvAttribute.charset();
            }
        }
        try {
            // The entry length depends on the charset; for example, "é" takes two bytes in UTF-8
            // but one in ISO-8859-1.
            return Collections.singletonList(((String) value).getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
