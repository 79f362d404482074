/*
 * Converts one field value between bytes and objects, and tells the registry where to file it.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

/**
 * 字段编解码器. A codec is found either by one of its supported types or by its category; the
 * other of the two may be null.
 */
public interface FieldCodec {

	DecResult decode(DecContext context);

	byte[] encode(EncContext context);

	FieldCodecCategory getCategory();

	Class<?>[] getSupportedTypes();
}
