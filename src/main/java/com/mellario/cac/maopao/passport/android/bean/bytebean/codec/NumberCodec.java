/*
 * Fixed-width integer codec. decode reads width bytes into a long in the field's byte order and
 * narrows it to the field's type; encode writes the low width bytes of the value.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;
import com.mellario.cac.maopao.passport.android.util.ByteOrder;

import org.apache.commons.lang.ArrayUtils;

/**
 * short/int/long 字段的编码解码器. The width is the field's byte size (ByteField offset), else the
 * natural width of the type. Big-endian unless the field says LittleEndian. A width narrower than
 * the type is read unsigned (an int of width 1 gives 0..255); the natural width keeps Java's sign.
 */
public final class NumberCodec extends AbstractCategoryCodec implements FieldCodec {

	@Override
	public DecResult decode(DecContext context) {
		byte[] bytes = context.getDecBytes();
		Class<?> type = context.getValueType();
		int width = widthOf(type, context.getFieldDesc());
		if (bytes.length < width) {
			String msg = "NumberCodec: not enough bytes for decode" +
					", need [" + width + "]" +
					", actually [" + bytes.length + "].";
			if (context.getTargetField() != null) {
				msg += "/ cause field is [" + context.getTargetField() + "]";
			}
			throw new RuntimeException(msg);
		}

		boolean little = isLittleEndian(context.getFieldDesc());
		long v = 0;
		for (int i = 0; i < width; i++) {
			// Builds the value most significant byte first; for little-endian the index runs from
			// the last byte back. Bytes 0x01 0x02 give 258 big-endian and 513 little-endian.
			v = (v << 8) | (bytes[little ? width - 1 - i : i] & 0xFF);
		}

		Object value;
		if (type == short.class || type == Short.class) {
			// Narrowing keeps the low bits: an int field of width 4 holding 0xFFFFFFFF becomes -1,
			// while one of width 2 holding 0xFFFF gives 65535 because its upper bits stay zero.
			value = (short) v;
		} else if (type == int.class || type == Integer.class) {
			value = (int) v;
		} else {
			value = v;
		}
		return new DecResult(value, ArrayUtils.subarray(bytes, width, bytes.length));
	}

	@Override
	public byte[] encode(EncContext context) {
		Number number = (Number) context.getEncObject();
		// A null Number is written as all zero bytes of the field's width.
		long v = number != null ? number.longValue() : 0;
		int width = widthOf(context.getValueType(), context.getFieldDesc());
		boolean little = isLittleEndian(context.getFieldDesc());

		byte[] bytes = new byte[width];
		for (int i = 0; i < width; i++) {
			// Byte i carries bits 8i to 8i+7, and big-endian places it from the end: 258 in width
			// 2 gives 0x01 0x02, and little-endian gives 0x02 0x01. Bits beyond the width are
			// dropped.
			bytes[little ? i : width - 1 - i] = (byte) (v >>> (8 * i));
		}
		return bytes;
	}

	private static int widthOf(Class<?> type, ByteFieldDesc desc) {
		// An explicit byte size wins over the type, so a long field can occupy just 4 bytes.
		if (desc != null && desc.getByteSize() > 0) {
			return desc.getByteSize();
		}
		if (type == short.class || type == Short.class) {
			return 2;
		}
		return type == int.class || type == Integer.class ? 4 : 8;
	}

	private static boolean isLittleEndian(ByteFieldDesc desc) {
		return desc != null && desc.getByteOrder() == ByteOrder.LittleEndian;
	}

	@Override
	public Class<?>[] getSupportedTypes() {
		return new Class<?>[] { short.class, Short.class, int.class, Integer.class, long.class, Long.class };
	}
}
