/*
 * Gives each bean a random UUID and a revision that starts at zero, and adds both to BaseBean's
 * own equals and hashCode. Two freshly built instances therefore match only if their random UUIDs
 * happen to be equal.
 */
package com.mellario.cac.maopao.passport.android.bean;

import com.mellario.cac.maopao.passport.android.util.BaseBean;

import java.util.UUID;

public class UuidBean extends BaseBean {

    /**
     * <p>Field uuid.</p>
     */
    private UUID uuid;// NOPMD

    private short revision;// NOPMD

    public UuidBean() {
        super();
        uuid = UUID.randomUUID();
        revision = 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        UuidBean other = (UuidBean) obj;
        if (revision != other.revision) return false;
        if (uuid == null) {
            if (other.uuid != null) return false;
        } else if (!uuid.equals(other.uuid)) return false;
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Mixes in revision and then uuid, the same fields that equals compares, so equal beans
        // get equal hashes; a null uuid adds 0.
        result = prime * result + revision;
        result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
        return result;
    }
}
