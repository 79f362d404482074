/*
 * Encodes and decodes array fields one element at a time. Each element is handed to the ANY codec
 * with the array's component type, so elements may be single values, beans or nested arrays. The
 * decode count comes from the field descriptor's length as evaluated against the owning object.
 * Without a descriptor that has a length, both directions throw.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodecCategory;

import java.lang.reflect.Array;

/**
 * 字段的助手编码解码器：如果是数组解码成员类型.
 * 
 */
public final class ArrayCodec extends AbstractCodec implements FieldCodec {
	@Override
	public DecResult decode(DecContext context) {
		byte[] bytes = context.getDecBytes();
		Class<?> clazz = context.getValueType();
		clazz = clazz.getComponentType();

		ByteFieldDesc desc = context.getFieldDesc();
		if (desc != null && desc.hasLength()) {
			int count = desc.getLength(context.getDecOwner());

			// This check assumes every element takes at least one byte. For example, a count of 5
			// with 3 bytes left fails here, while a count of 3 with 3 bytes can still fail inside
			// an element codec.
			if (count > bytes.length) {
				throw new RuntimeException(
						"ArrayCodec: not enough bytes for decode" +
								", need at least [" + count + "]" +
								", actually [" + bytes.length + "].");
			}

			Object vals = null;
			// A count of zero or less returns a null array rather than an empty one, and it
			// consumes no bytes.
			if (count > 0) {
				vals = Array.newInstance(clazz, count);
				FieldCodec decoder = context.getCodecOfCategory(FieldCodecCategory.ANY);
				for (int i = 0; i < count; i++) {
					DecResult helpDecodeResult = decoder.decode(
							context.getDecContextFactory().createDecContext(
									bytes,
									clazz,
									context.getDecOwner(),
									null));
					Array.set(vals, i, helpDecodeResult.getValue());
					// Each element decodes from whatever the previous element left, so after the
					// loop the remainder is exactly what the array did not use.
					bytes = helpDecodeResult.getRemainBytes();
				}
			}

			return new DecResult(vals, bytes);
		}

		throw new RuntimeException("invalid array env.");
	}

	@Override
	public byte[] encode(EncContext context) {
		Object val = context.getEncObject();
		Class<?> clazz = context.getValueType();
		clazz = clazz.getComponentType();

		// Encoding walks the actual array length, not the descriptor's count. A null or empty
		// array therefore returns null rather than an empty byte array.
		int arrayLen = val != null ? Array.getLength(val) : 0;

		ByteFieldDesc desc = context.getFieldDesc();
		if (desc != null && desc.hasLength()) {
			FieldCodec encoder = context.getCodecOfCategory(FieldCodecCategory.ANY);
			byte[] bytes = null;
			for (int i = 0; i < arrayLen; i++) {
				byte[] helpEncodeResult = encoder
						.encode(context.getEncContextFactory().createEncContext(Array.get(val, i), clazz, null));
				bytes = org.apache.commons.lang.ArrayUtils.addAll(bytes, helpEncodeResult);
			}

			return bytes;
		}

		throw new RuntimeException("invalid array env.");
	}

	@Override
	public FieldCodecCategory getCategory() {
		return FieldCodecCategory.ARRAY;
	}
}
