/*
 * Creates a FieldContext for a type and an optional field; TlvCodec passes null as the field for
 * the top-level message.
 */
package android.skymobi.bean.tlv.codec;

import java.lang.reflect.Field;

public interface FieldContextFactory {
    FieldContext newContext(Class<?> cls, Field field);
}
