package com.mellario.cac.maopao.passport.android.bean.bytebean;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DefaultByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldParser;

import java.lang.reflect.Field;

/**
 * {@link ByteField}注解的字段描述工厂.
 * 
 */
public final class AnnotatedFieldFactory implements FieldParser {
	/**
	 * Beans write size = N for "the field of order N holds my length" and lengthRef for a fixed
	 * byte count, so the two are read crosswise; offset is the byte width of a number.
	 * Returns null for a field without ByteField, or when its sizeMethod cannot be found. The
	 * sizeMethod must take no arguments and be declared on the field's own declaring class, not on
	 * a superclass.
	 */
	@Override
	public final ByteFieldDesc createField(Field field) {

		ByteField byteField = field.getAnnotation(ByteField.class);

		Class<?> cls = field.getDeclaringClass();

		if (byteField != null) {

			try {

				return new DefaultByteFieldDesc().setField(field)
						.setOrder(byteField.order())
						.setOffset(byteField.offset())
						.setCharset(byteField.charset())
						.setSize(byteField.lengthRef())
						.setSizeMethod(byteField.sizeMethod().equals("") ? null : cls.getDeclaredMethod(byteField.sizeMethod()))
						.setByteOrder(byteField.byteOrder())
						.setLengthRef(byteField.size());

			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}

		return null;

	}

}
