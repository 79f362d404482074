/*
 * Carries one encode step: the value, its type, its descriptor, codec lookups and a factory for
 * the contexts of nested values.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

import java.lang.reflect.Field;

/**
 * 编码上下文. The field descriptor is null for array elements and for the top bean.
 */
public interface EncContext {

	Object getEncObject();

	Class<?> getValueType();

	FieldCodec getCodecOfType(Class<?> type);

	FieldCodec getCodecOfCategory(FieldCodecCategory category);

	ByteFieldDesc getFieldDesc();

	/**
	 * Used to build the contexts of fields or elements inside this value.
	 */
	EncContextFactory getEncContextFactory();

	Field getTargetField();
}
