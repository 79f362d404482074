/*
 * Tag-to-field lookup for one class, built by ClassMetaLoader. It holds the given map without
 * copying it, and getTags returns that map's live key view in the map's own order.
 */
package android.skymobi.bean.tlv.meta;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/**
 * The tagged fields of a class, superclass fields first, each made accessible.
 */
public final class ClassMeta {
    private final Map<Integer, Field> fields;

    public ClassMeta(Map<Integer, Field> fields) {
        this.fields = fields;
    }

    public final Set<Integer> getTags() {
        return this.fields.keySet();
    }

    /**
     * Null for an unknown tag.
     */
    public final Field getField(int tag) {
        return this.fields.get(tag);
    }
}
