/*
 * Finds the TLV value encoder for a class. Registered encoders are looked up by exact class. An
 * unregistered class falls back to the shared bean encoder when it or any superclass declares a
 * ProtocolField field; otherwise the lookup returns null.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.codec;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Value encoders by value class. A class with ProtocolField fields that has no encoder of its
 * own gets the bean encoder; any other unknown class gets null.
 */
public final class TlvEncoderRegistry {
    private final Map<Class<?>, TlvValueEncoder> encoders = new HashMap<Class<?>, TlvValueEncoder>();
    private final TlvBeanEncoder beanEncoder;

    public TlvEncoderRegistry(TlvBeanEncoder beanEncoder) {
        this.beanEncoder = beanEncoder;
    }

    public final void register(Class<?> type, TlvValueEncoder encoder) {
        // A second encoder for the same class replaces the first.
        encoders.put(type, encoder);
    }

    public final TlvValueEncoder encoderFor(Class<?> type) {
        TlvValueEncoder encoder = encoders.get(type);
        // An explicit registration wins over the bean fallback, even for a bean class.
        if (null == encoder && isBean(type)) {
            encoder = beanEncoder;
        }
        return encoder;
    }

    private static boolean isBean(Class<?> type) {
        // Walks up to Object, so an inherited annotated field also makes the class a bean.
        for (Class<?> current = type; null != current; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (field.isAnnotationPresent(ProtocolField.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
