/*
 * Builds the decode and encode contexts that carry one value through the codecs. Each call returns
 * an anonymous context that keeps the bytes or value, the type, the owner (decode only) and the
 * descriptor given to it. Codec lookups go to the single registry given at construction. Both
 * kinds of context hand back this factory, so nested values get their contexts from the same
 * registry.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

import java.lang.reflect.Field;

/**
 * Makes the decode and encode contexts, all looking codecs up in one registry.
 */
public class DefaultContextFactory implements DecContextFactory, EncContextFactory {
	/**
	 * Read at each lookup, not copied, so codecs registered later are still found.
	 */
	private final FieldCodecRegistry registry;

	public DefaultContextFactory(FieldCodecRegistry registry) {
		this.registry = registry;
	}

	@Override
	public DecContext createDecContext(final byte[] bytes, final Class<?> type, final Object owner,
			final ByteFieldDesc desc) {
		return new DecContext() {
			@Override
			public byte[] getDecBytes() {
				return bytes;
			}

			@Override
			public Class<?> getValueType() {
				return type;
			}

			@Override
			public FieldCodec getCodecOfType(Class<?> t) {
				// Null when no codec is filed under exactly this class.
				return registry.getCodecOfType(t);
			}

			@Override
			public FieldCodec getCodecOfCategory(FieldCodecCategory category) {
				return registry.getCodecOfCategory(category);
			}

			@Override
			public ByteFieldDesc getFieldDesc() {
				return desc;
			}

			@Override
			public Object getDecOwner() {
				return owner;
			}

			@Override
			public DecContextFactory getDecContextFactory() {
				// The outer factory instance, so nested contexts share this registry.
				return DefaultContextFactory.this;
			}

			@Override
			public Field getTargetField() {
				// Null for array elements and the top bean, which have no descriptor.
				return desc != null ? desc.getField() : null;
			}
		};
	}

	@Override
	public EncContext createEncContext(final Object value, final Class<?> type,
			final ByteFieldDesc desc) {
		// Same shape as the decode context, without bytes or owner.
		return new EncContext() {
			@Override
			public Object getEncObject() {
				return value;
			}

			@Override
			public Class<?> getValueType() {
				return type;
			}

			@Override
			public FieldCodec getCodecOfType(Class<?> t) {
				return registry.getCodecOfType(t);
			}

			@Override
			public FieldCodec getCodecOfCategory(FieldCodecCategory category) {
				return registry.getCodecOfCategory(category);
			}

			@Override
			public ByteFieldDesc getFieldDesc() {
				return desc;
			}

			@Override
			public EncContextFactory getEncContextFactory() {
				return DefaultContextFactory.this;
			}

			@Override
			public Field getTargetField() {
				return desc != null ? desc.getField() : null;
			}
		};
	}
}
