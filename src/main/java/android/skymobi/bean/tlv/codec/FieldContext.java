/*
 * Holds everything a decoder may consult for one value: declared type, reflected field if any,
 * class metadata, type descriptor, decoder lookup and number converter.
 */
package android.skymobi.bean.tlv.codec;

import android.skymobi.bean.tlv.meta.ClassMeta;
import android.skymobi.bean.type.TypeDescriptor;
import android.skymobi.util.NumberConverter;

import java.lang.reflect.Field;

public interface FieldContext {
    CodecLookup getCodecLookup();

    ClassMeta getMeta();

    NumberConverter getPrimitiveCodec();

    TypeDescriptor getDescriptor();

    Class<?> getType();

    Field getField();
}
