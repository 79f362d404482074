/*
 * Codec for byte[] fields. Decoding splits the remaining input into the field's bytes and the
 * rest, which is passed on to later fields; encoding writes the array as is.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;

import org.apache.commons.lang.ArrayUtils;

/**
 * byte[]字段的编码解码器. The byte count comes from the length field (ByteField size); without one
 * the array takes all remaining bytes. Only the bytes are written, never their count.
 */
public final class BytesCodec extends AbstractCategoryCodec implements FieldCodec {

	@Override
	public DecResult decode(DecContext context) {
		byte[] bytes = context.getDecBytes();
		ByteFieldDesc desc = context.getFieldDesc();
		// The length is read from the bean being decoded, so it can depend on a field already
		// decoded into it; e.g. a length of 3 with 10 bytes remaining takes 3 bytes and passes on
		// 7.
		int len = desc != null && desc.hasLength() ? desc.getLength(context.getDecOwner()) : bytes.length;
		if (len > bytes.length) {
			throw new RuntimeException(
					"BytesCodec: not enough bytes for decode" +
							", need [" + len + "]" +
							", actually [" + bytes.length + "]" +
							"/ cause field is [" + context.getTargetField() + "]");
		}
		// A negative length is treated as 0, giving an empty array and leaving all bytes for later
		// fields.
		len = Math.max(len, 0);
		return new DecResult(ArrayUtils.subarray(bytes, 0, len),
				ArrayUtils.subarray(bytes, len, bytes.length));
	}

	@Override
	public byte[] encode(EncContext context) {
		byte[] value = (byte[]) context.getEncObject();
		return value != null ? value : new byte[0];
	}

	@Override
	public Class<?>[] getSupportedTypes() {
		return new Class<?>[] { byte[].class };
	}
}
