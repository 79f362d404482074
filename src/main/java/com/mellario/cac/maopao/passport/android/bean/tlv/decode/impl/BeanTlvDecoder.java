/*
 * Decodes a run of TLV entries into a new bean of context.type(). Each entry is a 4-byte tag, a
 * 4-byte length and the value bytes. The tag picks the field and value class from maps built by
 * TlvReflection. The value is decoded as a number, a string or raw bytes, or, for any other class,
 * as a nested bean. Decoding a nested bean calls back into decode on a copy of its bytes with a
 * fresh context. Entries are consumed strictly in order, and offset always moves past the header
 * and the value.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.decode.impl;

import com.mellario.cac.maopao.passport.android.bean.classmap.ClassResolver;
import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.reflect.TagFieldLookup;
import com.mellario.cac.maopao.passport.android.bean.tlv.reflect.TlvReflection;
import com.mellario.cac.maopao.passport.codec.SessionCodec;

import org.apache.commons.lang.ArrayUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the first length bytes into a new instance of context.type(): tag(4) + length(4) +
 * value per entry, the mirror of BeanTlvEncoder. Entries whose tag has no field are skipped; each
 * entry of an ArrayList field adds one element; nested beans are decoded the same way.
 */
public final class BeanTlvDecoder {

    public final Object decode(int length, byte[] bytes, TlvContext context) {
        Class<?> beanType = context.type();
        Object bean;
        try {
            // Needs a no-argument constructor; any failure to build the bean is rethrown with the
            // class named.
            bean = beanType.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("BeanTlvDecoder: cannot create " + beanType, e);
        }
        TagFieldLookup fields = TlvReflection.buildFieldMap(beanType);
        ClassResolver types = TlvReflection.buildTypeMap(beanType);

        int offset = 0;
        // Runs only while a full 8-byte header fits, so a shorter tail is ignored. Example: length
        // 13 with one 4-byte entry stops at offset 12, since 20 > 13.
        while (offset + 8 <= length) {
            // The header fields are read unsigned, then cast to int.
            int tag = (int) context.codec().decode(bytes, offset, 4);
            int valueLength = (int) context.codec().decode(bytes, offset + 4, 4);
            // Moves offset to the value bytes, which decodeValue reads at this offset.
            offset += 8;
            Field field = fields.getField(tag);
            // A tag with no field is skipped: its value bytes are passed over at the end of the
            // loop.
            if (null != field) {
                Object value = decodeValue(types.classFor(tag), field, bytes, offset,
                        valueLength, context);
                try {
                    // Exact match on the declared type: only an ArrayList field collects repeated
                    // entries; any other field is overwritten by each later entry with its tag.
                    if (field.getType().equals(ArrayList.class)) {
                        @SuppressWarnings("unchecked")
                        List<Object> list = (List<Object>) field.get(bean);
                        // Creates the list on the first entry, so a bean with no such entries
                        // keeps a null list.
                        if (null == list) {
                            list = new ArrayList<Object>();
                            field.set(bean, list);
                        }
                        list.add(value);
                    } else {
                        field.set(bean, value);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("BeanTlvDecoder: cannot set " + field, e);
                }
            }
            // Always runs, for matched and skipped entries alike, so the next header is found.
            offset += valueLength;
        }
        return bean;
    }

    private Object decodeValue(Class<?> type, Field field, byte[] bytes, int offset, int length,
            TlvContext context) {
        // Numbers are read unsigned over the entry's length, then narrowed. Example: int from
        // bytes FF FF FF FF gives 4294967295, cast to -1; short from 80 00 gives 32768, cast to
        // -32768.
        if (type.equals(int.class) || type.equals(Integer.class)) {
            return (int) context.codec().decode(bytes, offset, length);
        } else if (type.equals(short.class) || type.equals(Short.class)) {
            return (short) context.codec().decode(bytes, offset, length);
        } else if (type.equals(byte.class) || type.equals(Byte.class)) {
            return (byte) context.codec().decode(bytes, offset, length);
        } else if (type.equals(long.class) || type.equals(Long.class)) {
            return context.codec().decode(bytes, offset, length);
        } else if (type.equals(String.class)) {
            // The field's charset, or UTF-8 as in StringTlvEncoder.
            String charset = field.getAnnotation(ProtocolField.class).charset();
            try {
                return new String(bytes, offset, length, "".equals(charset) ? "UTF-8" : charset);
            } catch (UnsupportedEncodingException e) {
                // An unknown charset leaves the value null instead of stopping the decode.
                return null;
            }
        }
        // Copies out only this entry's bytes, so a nested decode sees offsets starting at 0.
        byte[] value = ArrayUtils.subarray(bytes, offset, offset + length);
        if (type.equals(byte[].class)) {
            return value;
        }
        // Any other class is decoded as a nested bean over the whole copy, with a context from
        // SessionCodec for that class and field.
        return decode(length, value, SessionCodec.getInstance().createContext(type, field));
    }
}
