/*
 * Stores one field per tag: putField on a tag already present replaces the earlier field, and
 * getField returns null for a tag never put.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.reflect;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of TagFieldLookup backed by a HashMap
 * 
 */
public final class TagFieldMap implements TagFieldLookup {
    private Map<Integer, Field> fields;

    public TagFieldMap() {
        fields = new HashMap<Integer, Field>();
    }

    @Override
    public final Field getField(int tag) {
        return fields.get(tag);
    }

    public final void putField(int tag, Field field) {
        fields.put(tag, field);
    }
}
