/*
 * Reads TlvAttribute annotations by reflection to describe a class for the codecs. loadMeta gives
 * the tag-to-field map, and loadDescriptor gives the tag-to-value-class map that the decoder uses
 * to pick a codec. Both come from the same field scan, so they agree on which tags exist. Fields
 * are made accessible during the scan so that private fields can later be read and written through
 * reflection.
 */
package android.skymobi.bean.tlv.meta;

import android.skymobi.bean.tlv.TlvAttribute;
import android.skymobi.bean.type.TypeDescriptor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClassMetaLoader {
    private ClassMetaLoader() {
    }

    /**
     * Decoding is always told its target class, so the message classes of the packages are not
     * looked up by tag and the returned descriptor is empty.
     */
    public static TypeDescriptor load(List<String> packages) {
        return new TypeDescriptor(Collections.<Integer, Class<?>>emptyMap());
    }

    public static ClassMeta loadMeta(Class<?> cls) {
        return new ClassMeta(tlvFields(cls));
    }

    public static TypeDescriptor loadDescriptor(Class<?> cls) {
        Map<Integer, Class<?>> types = new HashMap<>();
        for (Map.Entry<Integer, Field> entry : tlvFields(cls).entrySet()) {
            types.put(entry.getKey(), valueType(entry.getValue()));
        }
        return new TypeDescriptor(types);
    }

    /**
     * Superclass fields come first. A subclass field with a tag already taken replaces the
     * superclass field.
     */
    private static Map<Integer, Field> tlvFields(Class<?> cls) {
        List<Class<?>> chain = new ArrayList<>();
        // Walking upward and inserting at index 0 puts the topmost class first and leaves Object
        // out; for example, C extends B extends A gives [A, B, C].
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<Integer, Field> fields = new LinkedHashMap<>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                TlvAttribute attribute = field.getAnnotation(TlvAttribute.class);
                // Static fields are skipped even when they are annotated.
                if (attribute == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                // Putting a tag that is already present replaces the field but keeps the
                // LinkedHashMap position of the first insertion, so the subclass field takes the
                // superclass field's place in the order.
                fields.put(attribute.tag(), field);
            }
        }
        return fields;
    }

    /**
     * valueType when the attribute names one, else the element class of a list, else the field
     * class.
     */
    private static Class<?> valueType(Field field) {
        Class<?> valueType = field.getAnnotation(TlvAttribute.class).valueType();
        // TlvAttribute.class serves as the marker for "no valueType", because an annotation member
        // cannot default to null.
        if (valueType != TlvAttribute.class) {
            return valueType;
        }
        if (List.class.isAssignableFrom(field.getType())) {
            Type type = field.getGenericType();
            if (type instanceof ParameterizedType) {
                // For example, List<String> gives String, while a type variable or wildcard
                // element, or a raw List, falls through to Object.
                Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (element instanceof Class) {
                    return (Class<?>) element;
                }
            }
            return Object.class;
        }
        return field.getType();
    }
}
