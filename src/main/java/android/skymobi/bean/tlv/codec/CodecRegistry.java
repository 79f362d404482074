/*
 * Maps exact Java types to decoders and answers lookups by trying a type and then each of its
 * superclasses in turn.
 */
package android.skymobi.bean.tlv.codec;

import java.util.HashMap;
import java.util.Map;

public final class CodecRegistry implements CodecLookup {
    private Map<Class<?>, Decoder> codecs = new HashMap<>();

    // Walks up the class hierarchy until a registered decoder is found
    @Override
    public final Decoder findCodec(Class<?> type) {
        Class<?> cls = type;
        while (true) {
            Decoder decoder = this.codecs.get(cls);
            if (decoder != null) {
                return decoder;
            }
            // The walk stops at Object, so the Object entry is the last resort: Integer finds its
            // own entry, while an unregistered bean class reaches Object.
            if (Object.class.equals(cls)) {
                return null;
            }
            cls = cls.getSuperclass();
            // Interfaces and unregistered primitives have no superclass, so they yield null rather
            // than the Object entry.
            if (cls == null) {
                return null;
            }
        }
    }

    public final void register(Class<?> pojoType, Decoder codec) {
        // A later registration for the same type replaces the earlier one.
        this.codecs.put(pojoType, codec);
    }
}
