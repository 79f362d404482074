/*
 * Codec for whole beans: it can also tell a bean class's fixed byte size and hand out context
 * factories.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

/**
 * bean 的编解码器.
 */
public interface BeanCodec extends FieldCodec {

	/**
	 * The fixed byte size of a bean class, or -1 when a field has no fixed size.
	 */
	int sizeOf(Class<?> cls);

	DecContextFactory getDecContextFactory();

	EncContextFactory getEncContextFactory();
}
