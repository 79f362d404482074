/*
 * Maps classes to encoders; lookup tries the exact class and then each superclass, so an encoder
 * registered for a base class also serves its subclasses.
 */
package android.skymobi.bean.tlv.encoder;

import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry {
    private Map<Class<?>, Encoder> encoders = new HashMap<>();

    /**
     * Walks up the class hierarchy until a registered encoder is found; null if there is none.
     */
    public final Encoder findEncoder(Class<?> type) {
        // Only the superclass chain is walked, so an encoder registered under an interface is
        // never found this way.
        for (Class<?> cls = type; cls != null; cls = cls.getSuperclass()) {
            Encoder encoder = this.encoders.get(cls);
            if (encoder != null) {
                return encoder;
            }
        }
        return null;
    }

    public final void register(Class<?> type, Encoder encoder) {
        // A second register for the same class replaces the first.
        this.encoders.put(type, encoder);
    }
}
