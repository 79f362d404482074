/*
 * Rebuilds a bean from bytes in the entry layout that ObjectEncoder writes. decode makes an empty
 * instance of the context's type and then reads the entries in order. For each entry it finds the
 * field by tag in the context's metadata and the value class in its descriptor. It then asks the
 * codec lookup for a decoder of that class and calls it with a fresh context from
 * fieldContextFactory, so nested beans come back through this class. fieldContextFactory must be
 * set before decode runs, and a non-list field whose tag appears twice keeps the last value.
 */
package android.skymobi.bean.tlv.codec.basic;

import android.skymobi.bean.tlv.codec.Decoder;
import android.skymobi.bean.tlv.codec.FieldContext;
import android.skymobi.bean.tlv.codec.FieldContextFactory;
import android.skymobi.util.ByteArrayUtil;
import android.skymobi.util.NumberConverter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a bean from a run of entries: a 4-byte tag, a 4-byte value length, then the value.
 * Each value goes to the field with its tag; a list field gets one element per entry. Tags without
 * a field are skipped.
 */
public final class ObjectDecoder implements Decoder {
    private FieldContextFactory fieldContextFactory;

    /**
     * Only the first length bytes are read. For example, length 13 holding one entry of value
     * length 5 reads an 8-byte header and 5 value bytes, which leaves offset at 13 and ends the
     * loop. Length 0 returns the new instance untouched.
     */
    @Override
    public final Object decode(int length, byte[] bytes, FieldContext fieldContext) {
        NumberConverter numbers = fieldContext.getPrimitiveCodec();
        Object bean = newInstance(fieldContext.getType());
        int offset = 0;
        while (offset < length) {
            // A header needs 8 bytes, so 1 to 7 leftover bytes throw instead of reading past the
            // run.
            if (length - offset < 8) {
                throw new IllegalArgumentException("Truncated tlv entry at " + offset);
            }
            int tag = numbers.bytesToInt(ByteArrayUtil.subArray(bytes, offset, 4), 4);
            int valueLength = numbers.bytesToInt(ByteArrayUtil.subArray(bytes, offset + 4, 4), 4);
            offset += 8;
            // This is checked after the header is consumed, so the value must fit in the bytes
            // left. A length word with its top bit set reads as negative and is refused.
            if (valueLength < 0 || valueLength > length - offset) {
                throw new IllegalArgumentException("Invalid length " + valueLength + " of tag " + tag);
            }
            Field field = fieldContext.getMeta().getField(tag);
            if (field != null) {
                Class<?> valueType = fieldContext.getDescriptor().getType(tag);
                Decoder decoder = fieldContext.getCodecLookup().findCodec(valueType);
                if (decoder != null) {
                    Object value = decoder.decode(valueLength, ByteArrayUtil.subArray(bytes, offset, valueLength),
                            this.fieldContextFactory.newContext(valueType, field));
                    setValue(bean, field, value);
                }
            }
            // This runs for skipped tags too, which keeps the next header aligned.
            offset += valueLength;
        }
        return bean;
    }

    /**
     * The type needs a no-argument constructor of any visibility; a missing or throwing
     * constructor surfaces as IllegalStateException.
     */
    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void setValue(Object bean, Field field, Object value) {
        try {
            // A list that is already present, such as one the constructor made, is kept and
            // appended to.
            if (List.class.isAssignableFrom(field.getType())) {
                List<Object> list = (List<Object>) field.get(bean);
                if (list == null) {
                    list = new ArrayList<>();
                    field.set(bean, list);
                }
                list.add(value);
            } else {
                field.set(bean, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final FieldContextFactory getFieldContextFactory() {
        return this.fieldContextFactory;
    }

    public final void setFieldContextFactory(FieldContextFactory fieldContextFactory) {
        this.fieldContextFactory = fieldContextFactory;
    }
}
