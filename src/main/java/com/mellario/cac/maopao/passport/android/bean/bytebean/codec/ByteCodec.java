/*
 * Encodes a byte value as one raw byte and decodes by taking the first input byte, returning the
 * rest as the remainder.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;

/**
 * byte字段的编码解码器.
 * 
 */
public final class ByteCodec extends AbstractCategoryCodec implements FieldCodec {

	@Override
	public DecResult decode(DecContext context) {
		byte[] bytes = context.getDecBytes();
		// For example, input {7, 8, 9} yields value 7 with remainder {8, 9}; empty input throws,
		// and the message names the target field when it is known.
		if (bytes.length > 0) {
			return new DecResult(bytes[0],
					org.apache.commons.lang.ArrayUtils.subarray(bytes, 1, bytes.length));
		}

		String msg =
				"ByteCodec: not enough bytes for decode" +
						", need [" + 1 + "]" +
						", actually [" + bytes.length + "].";
		if (context.getTargetField() != null) {
			msg += "/ cause field is [" + context.getTargetField() + "]";
		}

		throw new RuntimeException(msg);
	}

	@Override
	public byte[] encode(EncContext context) {
		// The value must be a non-null Byte; null or any other type fails on the cast or the
		// unboxing.
		return new byte[] { (Byte) context.getEncObject() };
	}

	@Override
	public Class<?>[] getSupportedTypes() {
		return new Class<?>[] { byte.class, Byte.class };
	}
}
