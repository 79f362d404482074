/*
 * Tag-to-class map the decoder consults before it chooses a codec. It keeps the given map as it
 * is, so an empty map answers null for every tag.
 */
package android.skymobi.bean.type;

import java.util.Map;

/**
 * The class each tag's value decodes to. For a list field that is the element class.
 */
public final class TypeDescriptor {
    private final Map<Integer, Class<?>> types;

    public TypeDescriptor(Map<Integer, Class<?>> types) {
        this.types = types;
    }

    /**
     * Null for a tag the described type does not know.
     */
    public final Class<?> getType(int tag) {
        return this.types.get(tag);
    }
}
