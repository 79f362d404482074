/*
 * Reflection helper that finds the element class of a generic list field.
 */
package com.mellario.cac.maopao.passport.android.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class FieldTypeUtil {
	private FieldTypeUtil() {
	}

	/**
	 * The element class of a field declared as a generic list, such as ArrayList&lt;T&gt;.
	 */
	public static Class<?> elementType(Field field) {
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType) {
			// Takes the first type argument only.
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
			if (arg instanceof ParameterizedType) {
				// A nested generic gives its raw class. Example: ArrayList<List<String>> gives
				// List.
				return (Class<?>) ((ParameterizedType) arg).getRawType();
			}
		}
		// A raw type, a type variable or a wildcard gives Object.class.
		return Object.class;
	}
}
