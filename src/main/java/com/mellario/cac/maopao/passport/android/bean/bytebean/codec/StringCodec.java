/*
 * Encodes and decodes String fields of a byte bean through the byte[] handling. Decode lets a
 * shared BytesCodec cut the field's bytes off the input, then turns them into text. Encode turns
 * text into bytes and fits them to a fixed size when one is set. A missing descriptor or charset
 * means UTF-16BE.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * String字段的编码解码器. The byte count comes from the length field (ByteField size) or a fixed
 * size; without either the string takes all remaining bytes. Only the text is written: its length
 * travels in the length field, which the bean's setter keeps. A fixed-size string is padded with
 * zeros or cut to its size. Charset from the field, UTF-16BE when there is no field.
 */
public final class StringCodec extends AbstractCategoryCodec implements FieldCodec {
	/**
	 * One BytesCodec instance serves every call; decode borrows only its slicing.
	 */
	private static final BytesCodec BYTES = new BytesCodec();

	@Override
	public DecResult decode(DecContext context) {
		// the bytes are sliced as for a byte[] field, then read in the field's charset
		DecResult raw = BYTES.decode(context);
		try {
			// The remaining bytes pass through from BytesCodec unchanged, so the next field starts
			// right after this string.
			return new DecResult(new String((byte[]) raw.getValue(), charsetOf(context.getFieldDesc())),
					raw.getRemainBytes());
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name becomes an unchecked exception, which stops the decode.
			throw new RuntimeException(e);
		}
	}

	@Override
	public byte[] encode(EncContext context) {
		String value = (String) context.getEncObject();
		ByteFieldDesc desc = context.getFieldDesc();
		try {
			// A null string encodes as no bytes, or as all zero bytes once it is padded to a fixed
			// size below.
			byte[] bytes = value != null ? value.getBytes(charsetOf(desc)) : new byte[0];
			// Padding applies only to a fixed-size string: no length field and a byte size above
			// zero. Example: "ab" in UTF-16BE is 4 bytes; size 6 gives those 4 plus two zero
			// bytes, and size 2 keeps only the bytes of "a".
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
