package com.mellario.cac.maopao.passport.android.bean.tlv.reflect;

import com.mellario.cac.maopao.passport.android.bean.classmap.ClassResolver;
import com.mellario.cac.maopao.passport.android.bean.classmap.IntClassMap;
import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.android.util.ComputeCache;
import com.mellario.cac.maopao.passport.android.util.FieldTypeUtil;

import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.ArrayUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Use reflection to work with TLV annotations
 * 
 */
public final class TlvReflection {

    /** Reads the tag from the ProtocolField annotation of a class */
    private static final Transformer annotationTagGetter = new Transformer() {
        // Returns the class-level tag, or null when the class has no ProtocolField.
        @Override
        public final Object transform(Object obj) {
            ProtocolField field = ((Class<?>) obj).getAnnotation(ProtocolField.class);
            return null == field ? null : field.id();
        }
    };
    private static ComputeCache<Class<?>, Field[]> fieldCache = new ComputeCache<Class<?>, Field[]>();

    /**
     * Get fields annotated with ProtocolField in a given class, use ComputeCache to
     * save the fields found for a given class.
     */
    public static Field[] getFields(final Class<?> clazz) {

        return fieldCache.get(clazz, new Callable<Field[]>() {

            @Override
            public final Field[] call() {

                Field[] allFields = new Field[0];
                // go up parent classes to make sure that we're getting
                // all the private, protected, and public members
                Class<?> current = clazz;
                // Each superclass's fields are put in front, so base-class fields come first and
                // the given class last. Within one class the order is whatever getDeclaredFields
                // returns, which reflection does not guarantee.
                while (null != current && !current.equals(Object.class)) {
                    allFields = (Field[]) ArrayUtils.addAll(current.getDeclaredFields(), allFields);
                    current = current.getSuperclass();
                }

                // The first pass only counts annotated fields, so the result array has exactly
                // that size.
                int tlvFieldCount = 0;
                for (Field field : allFields) {
                    ProtocolField protocolField = field.getAnnotation(ProtocolField.class);
                    if (null != protocolField) {
                        tlvFieldCount++;
                    }
                }

                Field[] tlvFields = new Field[tlvFieldCount];
                int index = 0;
                for (Field field : allFields) {
                    // Every declared field is made accessible, annotated or not.
                    field.setAccessible(true);// set field accessible
                    ProtocolField protocolField = field.getAnnotation(ProtocolField.class);
                    if (null != protocolField) {
                        tlvFields[index++] = field;
                    }
                }
                return tlvFields;
            }
        });
    }

    /**
     * Get a lookup table for tag and field lookups for a given class
     * 
     * @param clazz
     *            - Class type to get annotated fields in
     * @return Lookup table implementing tag->field TagFieldLookup
     */
    public static TagFieldLookup buildFieldMap(Class<?> clazz) {
        TagFieldMap fieldMap = new TagFieldMap();

        // When two fields share a tag, the one later in getFields order wins, so a subclass field
        // overrides an inherited one.
        for (Field field : getFields(clazz)) {
            // register tag->field
            ProtocolField protocolField = field.getAnnotation(ProtocolField.class);
            fieldMap.putField(protocolField.id(), field);
        }

        return fieldMap;
    }

    /**
     * Build a tag->class lookup table from the annotated fields of a class
     * <p>
     * When no type information is provided in the ProtocolField the class of the
     * field (e.g. field.getType) is assumed; for an ArrayList field the element
     * type is used.
     * 
     * @param clazz
     *            - Class to build tag->class table for
     * @return Lookup table implementing tag->class ClassResolver
     */
    public static ClassResolver buildTypeMap(Class<?> clazz) {
        IntClassMap result = new IntClassMap();
        Field[] fields = getFields(clazz);
        for (Field field : fields) {
            // register tag->class
            ProtocolField protocolField = field.getAnnotation(ProtocolField.class);
            @SuppressWarnings("rawtypes")
			Class<?> type = protocolField.type();
            // Only when no type is given is the declared field type used, and only then is an
            // ArrayList unwrapped to its element type. An explicit ArrayList type is registered as
            // is.
            if (type.equals(ProtocolField.class)) {
                type = field.getType();

                if (type.equals(ArrayList.class)) {
                    type = FieldTypeUtil.elementType(field);
                }
            }
            result.register(protocolField.id(), type);
        }

        return result;
    }
}
