/*
 * Annotation that marks a field as one TLV entry and gives its tag, charset, number width and
 * value type. BeanTlvDecoder reads id and charset when it decodes.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as one TLV entry: id is the 4-byte tag written before the length and the value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface ProtocolField {

    // BeanTlvDecoder reads the tag as 4 unsigned big-endian bytes and casts it to int.
    int id();

    /** Charset of a String value; empty means UTF-8. */
    String charset() default "";

    /** Byte width of a number value; -1 means the encoder's default. */
    int length() default -1;

    /** Value type; ProtocolField.class means the runtime class of the value. */
    Class<?> type() default ProtocolField.class;
}
