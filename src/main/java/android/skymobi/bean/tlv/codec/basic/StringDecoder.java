/*
 * Decodes the first length bytes as text. It uses the charset named on the field's @TlvAttribute,
 * or UTF-8 when there is no field, no annotation or an empty charset.
 */
package android.skymobi.bean.tlv.codec.basic;

import android.skymobi.bean.tlv.TlvAttribute;
import android.skymobi.bean.tlv.codec.Decoder;
import android.skymobi.bean.tlv.codec.FieldContext;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringDecoder implements Decoder {
    private static final Logger log = LoggerFactory.getLogger(StringDecoder.class.getSimpleName());

    @Override
    public final Object decode(int length, byte[] bytes, FieldContext fieldContext) {
        String charset = "UTF-8";
        Field field = fieldContext.getField();
        // Top-level contexts carry no Field, so they always decode as UTF-8.
        if (field != null) {
            TlvAttribute tlvAttribute = field.getAnnotation(TlvAttribute.class);
            if (tlvAttribute != null) {
                if (!"".equals(tlvAttribute.charset())) {
                    charset = tlvAttribute.charset();
                }
            }
        }
        try {
            return new String(bytes, 0, length, charset);
        } catch (UnsupportedEncodingException e) {
            log.error("StringTLVDecoder:", e);
            return null;
        }
    }
}
