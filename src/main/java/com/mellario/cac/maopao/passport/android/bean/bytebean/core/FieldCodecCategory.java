/*
 * Codec categories for lookups by kind rather than by exact class.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

/**
 * 编解码器类别: ANY 按值类型分派, ARRAY 数组, BEAN 嵌套的 bean.
 */
public enum FieldCodecCategory {
	ANY, ARRAY, BEAN
}
