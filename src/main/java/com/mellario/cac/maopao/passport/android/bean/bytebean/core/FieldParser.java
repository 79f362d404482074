/*
 * Turns a reflected bean field into its layout descriptor.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

import java.lang.reflect.Field;

/**
 * 字段描述工厂. Returns null for a field that takes no part in the byte layout.
 */
public interface FieldParser {

	ByteFieldDesc createField(Field field);
}
