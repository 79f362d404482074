/*
 * Static facade that builds one shared codec registry at class load. Every encode and decode goes
 * through the registry's ANY-category codec, which dispatches to the codec for each value's type.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.AnnotatedFieldFactory;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DefaultContextFactory;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodecCategory;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodecRegistry;

/**
 * Entry point of the byte-bean codec: the codecs wired into one registry, with the
 * EarlyStopBeanCodec for beans. encode gives a bean's {@code @ByteField}s in order; decode builds a
 * bean of the given class from bytes (bytes left over are ignored).
 */
public final class ByteBeanCodec {
	private static final FieldCodecRegistry REGISTRY = new FieldCodecRegistry();
	private static final DefaultContextFactory CONTEXTS = new DefaultContextFactory(REGISTRY);

	static {
		// The bean codec and the registry share one context factory, so nested fields are encoded
		// and decoded through the same registry.
		EarlyStopBeanCodec beanCodec = new EarlyStopBeanCodec(Object.class, new AnnotatedFieldFactory());
		beanCodec.setDecContextFactory(CONTEXTS);
		beanCodec.setEncContextFactory(CONTEXTS);
		REGISTRY.register(new AnyCodec(Object.class))
				.register(new ArrayCodec())
				.register(beanCodec)
				.register(new ByteCodec())
				.register(new NumberCodec())
				.register(new StringCodec())
				.register(new BytesCodec());
	}

	private ByteBeanCodec() {
	}

	public static byte[] encode(Object bean) {
		FieldCodec any = REGISTRY.getCodecOfCategory(FieldCodecCategory.ANY);
		byte[] bytes = any.encode(CONTEXTS.createEncContext(bean, bean.getClass(), null));
		// A codec result of null is turned into an empty array, so callers always get bytes they
		// can frame.
		return bytes != null ? bytes : new byte[0];
	}

	public static <T> T decode(byte[] bytes, Class<T> type) {
		FieldCodec any = REGISTRY.getCodecOfCategory(FieldCodecCategory.ANY);
		// type.cast makes a decoded value of another class fail here with ClassCastException
		// instead of later at the caller.
		return type.cast(any.decode(CONTEXTS.createDecContext(bytes, type, null, null)).getValue());
	}
}
