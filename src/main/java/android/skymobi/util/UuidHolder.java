/*
 * Getter and setter pair for an object's UUID.
 */
package android.skymobi.util;

import java.util.UUID;

public interface UuidHolder {
    UUID getUuid();

    void setUuid(UUID uuid);
}
