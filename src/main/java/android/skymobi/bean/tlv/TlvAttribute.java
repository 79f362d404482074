/*
 * Runtime-visible annotation holding a TLV tag plus an optional order, value type and charset;
 * StringDecoder treats the empty default charset as UTF-8.
 */
package android.skymobi.bean.tlv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TlvAttribute {
    int order() default -1;

    int tag();

    Class<?> valueType() default TlvAttribute.class;

    String charset() default "";
}
