package com.mellario.cac.maopao.passport.android.bean.tlv.reflect;

import java.lang.reflect.Field;

/**
 * Tag - Field lookup table
 * 
 */
public interface TagFieldLookup {
    /**
     * In TagFieldMap an unregistered tag gives null.
     */
    public Field getField(int tag);
}
