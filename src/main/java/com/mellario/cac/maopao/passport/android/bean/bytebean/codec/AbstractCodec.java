/*
 * Base codec whose getSupportedTypes is final and returns null, so subclasses describe themselves
 * only by category.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;

/** 抽象的字段编解码器实现 */
public abstract class AbstractCodec implements FieldCodec {
	@Override
	public final Class<?>[] getSupportedTypes() {
		return null;
	}
}
