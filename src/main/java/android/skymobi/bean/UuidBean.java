/*
 * Gives each bean a random UUID when it is built, which callers may replace, and folds that UUID
 * and a short flag value into equality and hashing on top of the base bean's own checks.
 */
package android.skymobi.bean;

import android.skymobi.util.BaseBean;
import android.skymobi.util.UuidHolder;

import java.util.UUID;

public class UuidBean extends BaseBean implements UuidHolder {
    private UUID uuid;

    public UuidBean() {
        // Each new instance starts with a fresh random identifier, so two newly built beans are
        // unequal until setUuid gives them the same value.
        this.uuid = UUID.randomUUID();
    }

    private short flags = 0;

    @Override
    public final UUID getUuid() {
        return this.uuid;
    }

    @Override
    public final void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a plain UuidBean, even with the same UUID and flags.
        if (getClass() != obj.getClass()) {
            return false;
        }
        UuidBean uuidBean = (UuidBean) obj;
        if (this.flags != uuidBean.flags) {
            return false;
        }
        if (this.uuid == null) {
            if (uuidBean.uuid != null) {
                return false;
            }
        } else if (!this.uuid.equals(uuidBean.uuid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((((super.hashCode() * 31) + this.flags) * 31) + (this.uuid == null ? 0 : this.uuid.hashCode()));
    }
}
