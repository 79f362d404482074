/*
 * Gives beans equality by exact class: two instances of one class are equal, hashCode hashes the
 * class name to match, and a subclass instance never equals a superclass instance.
 */
package android.skymobi.util;

import java.io.Serializable;

/**
 * Base of the beans. Beans of one class are equal unless a subclass compares its own state.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
