/*
 * Turns a bean into a list of byte arrays, one per entry, following the tag order ClassMeta gives.
 * Each value's encoder is chosen through the factory's registry by the value's runtime class. Each
 * value also gets a new context for that class, so a nested bean comes back into this encoder with
 * its own metadata. The factory must be set before encode runs.
 */
package android.skymobi.bean.tlv.encoder.basic;

import android.skymobi.bean.tlv.encoder.Encoder;
import android.skymobi.bean.tlv.encoder.EncoderContext;
import android.skymobi.bean.tlv.encoder.EncoderFactory;
import android.skymobi.bean.tlv.meta.ClassMeta;
import android.skymobi.util.ByteArrayUtil;
import android.skymobi.util.ByteListUtil;
import android.skymobi.util.NumberConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes a bean as one entry per tagged field: a 4-byte tag, a 4-byte value length, then the
 * value. A list field gives one entry per element under the same tag; null values give none. A
 * nested bean's value is its own entries.
 */
public final class ObjectEncoder implements Encoder {
    private EncoderFactory factory;

    @Override
    public final List<byte[]> encode(Object bean, EncoderContext context) {
        List<byte[]> entries = new ArrayList<>();
        ClassMeta meta = context.getMeta();
        // Entries follow the metadata map's insertion order, which puts superclass fields first.
        for (int tag : meta.getTags()) {
            Field field = meta.getField(tag);
            Object value;
            try {
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // The test looks at the runtime value, so an empty list gives no entry at all.
            if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    if (element != null) {
                        entries.add(entry(tag, element, field, context.getPrimitiveCodec()));
                    }
                }
            } else if (value != null) {
                entries.add(entry(tag, value, field, context.getPrimitiveCodec()));
            }
        }
        return entries;
    }

    private byte[] entry(int tag, Object value, Field field, NumberConverter numbers) {
        // The lookup uses the runtime class, so a subclass value uses the nearest registered
        // superclass encoder.
        Encoder encoder = this.factory.getRegistry().findEncoder(value.getClass());
        byte[] bytes = ByteListUtil.join(encoder.encode(value, this.factory.newContext(value.getClass(), field)));
        // For example, with NumberCodec, tag 3 and a 2-byte value give {0,0,0,3, 0,0,0,2, v0, v1},
        // which is 10 bytes in all.
        return ByteArrayUtil.concat(ByteArrayUtil.concat(numbers.toBytes(tag, 4), numbers.toBytes(bytes.length, 4)), bytes);
    }

    public final EncoderFactory getFactory() {
        return this.factory;
    }

    public final void setFactory(EncoderFactory factory) {
        this.factory = factory;
    }
}
