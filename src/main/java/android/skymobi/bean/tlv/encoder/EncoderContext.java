/*
 * Read-only view that EncoderFactory.newContext builds for each value, so an encoder can reach
 * field annotations, class metadata and number conversion.
 */
package android.skymobi.bean.tlv.encoder;

import android.skymobi.bean.tlv.meta.ClassMeta;
import android.skymobi.util.NumberConverter;

import java.lang.reflect.Field;

/**
 * What an encoder needs for one value: its declaring field (null at top level), the tagged fields
 * of its class and the number codec.
 */
public interface EncoderContext {
    Field getField();

    ClassMeta getMeta();

    NumberConverter getPrimitiveCodec();
}
