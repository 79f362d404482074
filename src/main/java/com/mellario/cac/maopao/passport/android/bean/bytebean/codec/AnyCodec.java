/*
 * Dispatching codec of the ANY category. For each value it first looks up a codec registered for
 * the exact value type. If there is none, it falls back to the ARRAY codec for array types or to
 * the BEAN codec for anything else, then delegates the whole call to it.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodecCategory;

public final class AnyCodec extends AbstractCodec implements FieldCodec {

	private Class<?> type;

	public AnyCodec(Class<?> type) {
		this.type = type;
	}

	@Override
	public DecResult decode(DecContext context) {
		Class<?> realType = context.getValueType();
		FieldCodec decoder = context.getCodecOfType(realType);

		if (decoder == null) {

			if (realType.isArray()) {
				decoder = context.getCodecOfCategory(FieldCodecCategory.ARRAY);
			} else {
				decoder = context.getCodecOfCategory(FieldCodecCategory.BEAN);
			}
		}

		// When no codec is found, decoding yields a null value and leaves every input byte
		// unconsumed, so the caller sees nothing read.
		return decoder != null
				? decoder.decode(context)
				: new DecResult(null, context.getDecBytes());
	}

	@Override
	public byte[] encode(EncContext context) {
		Class<?> realType = context.getValueType();
		FieldCodec encoder = context.getCodecOfType(realType);

		if (encoder == null) {

			if (realType.isArray()) {
				encoder = context.getCodecOfCategory(FieldCodecCategory.ARRAY);
			} else {
				encoder = context.getCodecOfCategory(FieldCodecCategory.BEAN);
			}
		}

		// Encoding likewise falls back to an empty array rather than failing.
		return encoder != null
				? encoder.encode(context)
				: new byte[0];
	}

	@Override
	public FieldCodecCategory getCategory() {
		return FieldCodecCategory.ANY;
	}
}
