/*
 * Carries one decode step: the input bytes, the type to produce, the descriptor and the owner
 * bean, plus codec lookups and a factory for the contexts of nested values.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

import java.lang.reflect.Field;

/**
 * 解码上下文. The field descriptor and the owner are null for array elements and for the top bean.
 */
public interface DecContext {

	byte[] getDecBytes();

	Class<?> getValueType();

	FieldCodec getCodecOfType(Class<?> type);

	FieldCodec getCodecOfCategory(FieldCodecCategory category);

	ByteFieldDesc getFieldDesc();

	/** The bean whose field is being decoded; its lower-order fields are already set. */
	Object getDecOwner();

	DecContextFactory getDecContextFactory();

	/**
	 * The reflected field the value will be set into, or null when there is no descriptor.
	 */
	Field getTargetField();
}
