package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

/**
 * String字段的编码解码器. The byte count comes from the length field (ByteField size) or a fixed
 * size; without either the string takes all remaining bytes. Only the text is written: its length
 * travels in the length field, which the bean's setter keeps. A fixed-size string is padded with
 * zeros or cut to its size. Charset from the field, UTF-16BE when there is no field.
 */
public final class StringCodec extends AbstractCategoryCodec implements FieldCodec {

	@Override
	public DecResult decode(DecContext context) {
		byte[] bytes = context.getDecBytes();
		ByteFieldDesc desc = context.getFieldDesc();
		int len = desc != null && desc.hasLength() ? desc.getLength(context.getDecOwner()) : bytes.length;
		if (len > bytes.length) {
			throw new RuntimeException(
					"StringCodec: not enough bytes for decode" +
							", need [" + len + "]" +
							", actually [" + bytes.length + "]" +
							"/ cause field is [" + context.getTargetField() + "]");
		}
		len = Math.max(len, 0);
		try {
			String value = new String(bytes, 0, len, charsetOf(desc));
			return new DecResult(value, ArrayUtils.subarray(bytes, len, bytes.length));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public byte[] encode(EncContext context) {
		String value = (String) context.getEncObject();
		ByteFieldDesc desc = context.getFieldDesc();
		try {
			byte[] bytes = value != null ? value.getBytes(charsetOf(desc)) : new byte[0];
			if (desc != null && desc.getLengthRef() == -1 && desc.getByteSize() > 0) {
				bytes = Arrays.copyOf(bytes, desc.getByteSize());
			}
			return bytes;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String charsetOf(ByteFieldDesc desc) {
		return desc != null && desc.getCharset() != null ? desc.getCharset() : "UTF-16BE";
	}

	@Override
	public Class<?>[] getSupportedTypes() {
		return new Class<?>[] { String.class };
	}
}
