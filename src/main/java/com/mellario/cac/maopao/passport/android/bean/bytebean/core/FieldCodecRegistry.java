/*
 * Maps value classes and categories to codecs so the contexts can find the codec for a value. Both
 * maps are filled by register, and lookups are plain map reads.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 编解码器注册表. A codec is filed under each of its supported types and under its category,
 * whichever of the two it reports (the codec base classes make one of them null).
 */
public class FieldCodecRegistry {
	/**
	 * Keyed by exact class, so a subclass finds no codec through its superclass.
	 */
	private final Map<Class<?>, FieldCodec> byType = new HashMap<Class<?>, FieldCodec>();
	private final Map<FieldCodecCategory, FieldCodec> byCategory =
			new EnumMap<FieldCodecCategory, FieldCodec>(FieldCodecCategory.class);

	public FieldCodecRegistry register(FieldCodec codec) {
		Class<?>[] types = codec.getSupportedTypes();
		if (types != null) {
			for (Class<?> type : types) {
				// A later codec for the same type replaces the earlier one.
				byType.put(type, codec);
			}
		}
		if (codec.getCategory() != null) {
			// One codec per category; a later registration replaces the earlier one.
			byCategory.put(codec.getCategory(), codec);
		}
		return this;
	}

	public FieldCodec getCodecOfType(Class<?> type) {
		// Null for a class that was never registered.
		return byType.get(type);
	}

	public FieldCodec getCodecOfCategory(FieldCodecCategory category) {
		return byCategory.get(category);
	}
}
