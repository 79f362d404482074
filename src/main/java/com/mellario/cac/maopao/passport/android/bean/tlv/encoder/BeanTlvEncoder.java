/*
 * Turns an annotated bean into tag-length-value records held as a list of byte chunks. For each
 * ProtocolField field with a non-null value, it picks a value type, looks up its encoder in the
 * context, encodes the value with a sub-context from RequestCodec, and writes a 4-byte tag, a
 * 4-byte length and the value bytes through the context codec.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.encoder;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvBeanEncoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvValueEncoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.reflect.TlvReflection;
import com.mellario.cac.maopao.passport.android.util.ByteCodec;
import com.mellario.cac.maopao.passport.android.util.FieldTypeUtil;
import com.mellario.cac.maopao.passport.codec.RequestCodec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class BeanTlvEncoder implements TlvBeanEncoder {

    @Override
    public final List<byte[]> encode(Object tlvBean, TlvContext context) {

        if (null == tlvBean) {
            throw new RuntimeException("null == tlvBean.");
        }

        List<byte[]> cache = new ArrayList<byte[]>();

        Field[] fields = TlvReflection.getFields(tlvBean.getClass());
        for (Field field : fields) {
            ProtocolField protocolField = field
                    .getAnnotation(ProtocolField.class);
            if (null == protocolField) {
                continue;
            }
            field.setAccessible(true);
            Object fieldValue = null;
            // If the reflective read fails, fieldValue stays null, so the field is skipped just
            // like a null value and nothing is written for its tag.
            try {
                fieldValue = field.get(tlvBean);
            } catch (IllegalArgumentException e) {
                // 不处理异常 fieldValue == null
            } catch (IllegalAccessException e) {
                // 不处理异常 fieldValue == null
            }
            if (fieldValue == null) {
                continue;
            }
            @SuppressWarnings("rawtypes")
			Class fieldType = null;
            // A type() of ProtocolField.class means no type was given, so the value's runtime
            // class is used; for example, an Integer value makes the lookup ask for the encoder of
            // Integer.
            if (ProtocolField.class.equals(protocolField.type())) {
                fieldType = fieldValue.getClass();
            } else {
                fieldType = protocolField.type();
            }
            // Only an exact ArrayList type is expanded, and the element type comes from the
            // field's declaration, not from each element; an empty list writes no record.
            if (fieldType.equals(ArrayList.class)) {
                fieldType = FieldTypeUtil.elementType(field);

                TlvValueEncoder encoder = context.encoders().encoderFor(fieldType);
                // A type with no registered encoder is skipped silently, so its tag is left out.
                if (null == encoder) {
                    continue;
                }
                @SuppressWarnings("unchecked")
				ArrayList<Object> fieldValues = (ArrayList<Object>) fieldValue;
                for (Object value : fieldValues) {
                    TlvContext subContext = RequestCodec.getInstance()
                            .createContext(fieldType, field);
                    List<byte[]> arrayEncodedCache = encoder.encode(value, subContext);

                    // Each element gets its own record under the same tag; a 3-element list of
                    // 4-byte values gives three records of 4+4+4 = 12 bytes each.
                    cache.add(context.codec().encode(protocolField.id(), 4));
                    cache.add(context.codec().encode(
                            ByteCodec.join(arrayEncodedCache).length, 4));
                    cache.addAll(arrayEncodedCache);
                }
            } else {
                TlvValueEncoder encoder = context.encoders().encoderFor(fieldType);
                if (null == encoder) {
                    continue;
                }

                TlvContext subContext = RequestCodec.getInstance()
                        .createContext(fieldType, field);
                List<byte[]> encoded = encoder.encode(fieldValue, subContext);

                cache.add(context.codec().encode(protocolField.id(), 4));
                cache.add(context.codec().encode(ByteCodec.join(encoded).length, 4));
                cache.addAll(encoded);
            }
        }

        return cache;
    }

}
