/*
 * Base codec whose getCategory is final and always returns null, so subclasses such as ByteCodec
 * describe themselves only through getSupportedTypes.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodecCategory;

/**
 * 抽象的字段编解码器实现. 拥有类别实现
 * 
 * 
 */
public abstract class AbstractCategoryCodec implements FieldCodec {

	@Override
	public final FieldCodecCategory getCategory() {
		return null;
	}
}
