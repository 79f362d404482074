/*
 * Maps a bean to and from bytes by walking its field descriptors in order and delegating each
 * field to the context's ANY codec. On decode, the bytes left by one field are passed on to the
 * next. The field list comes from a BeanFieldCollector owned by this instance and built over the
 * given FieldParser. sizeOf uses the same list to compute a fixed byte size where one exists.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.codec;

import com.mellario.cac.maopao.passport.android.bean.bytebean.core.BeanCodec;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.ByteFieldDesc;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecContextFactory;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.DecResult;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContext;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.EncContextFactory;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodec;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldCodecCategory;
import com.mellario.cac.maopao.passport.android.bean.bytebean.core.FieldParser;
import com.mellario.cac.maopao.xip.Response;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Bean codec that stops decoding when input runs out, or when a Response's breakDecode returns
 * true. setDecContextFactory must be called before decode and setEncContextFactory before encode.
 */
public final class EarlyStopBeanCodec implements BeanCodec {
	private Class<?> beanType;
	private BeanFieldCollector fieldCollector;

	private DecContextFactory decContextFactory;
	private EncContextFactory encContextFactory;

	public EarlyStopBeanCodec(Class<?> beanType, FieldParser fieldParser) {
		this.beanType = beanType;
		this.fieldCollector = new BeanFieldCollector(fieldParser);
	}

	/**
	 * Sums each field's declared byte size, falling back to the recursive size of the field's
	 * type. If any field lacks a positive size, the result is -1, and so is a class with no byte
	 * fields. For example, fields of 4 and 2 bytes give 6.
	 */
	@Override
	public int sizeOf(Class<?> cls) {
		List<ByteFieldDesc> beanFields = this.fieldCollector.getFields(cls);
		if (beanFields != null && !beanFields.isEmpty()) {
			int sizeOf = 0;
			for (ByteFieldDesc beanField : beanFields) {
				int fieldSize = beanField.getByteSize();
				if (fieldSize <= 0) {
					fieldSize = sizeOf(beanField.getFieldType());
				}

				if (fieldSize > 0) {
					sizeOf += fieldSize;
				} else {
					return -1;
				}
			}

			return sizeOf;
		}

		return -1;
	}

	@Override
	public DecResult decode(DecContext helpContext) {
		byte[] bytes = helpContext.getDecBytes();

		Class<?> beanType = helpContext.getValueType();
		Object bean = null;
		Method method = null;

		ByteFieldDesc field = helpContext.getFieldDesc();

		// If the descriptor resolves a concrete type from the owner being decoded, that type
		// replaces the context's value type before instantiation.
		Class<?> realType =
				((field != null) ? field.getActualType(helpContext.getDecOwner()) : null);
		if (realType != null) {
			beanType = realType;
		}

		try {
			// The bean type needs an accessible no-argument constructor; the reflective failures
			// below are rethrown as RuntimeException.
			bean = beanType.newInstance();

			// Response 可通过 breakDecode 提前结束解码
			if (bean instanceof Response) {
				// breakDecode is looked up as a public no-argument method and must return a
				// Boolean.
				method = beanType.getMethod("breakDecode");
			}

			List<ByteFieldDesc> fieldInfoList =
					this.fieldCollector.getFields(beanType);

			FieldCodec fieldHelper =
					helpContext.getCodecOfCategory(FieldCodecCategory.ANY);
			for (ByteFieldDesc fieldInfo : fieldInfoList) {

				// Running out of bytes ends decoding quietly, leaving later fields at their
				// constructor values instead of throwing.
				if (bytes.length == 0) {
					break;
				}

				field = fieldInfo;

				Field objField = field.getField();
				Class<?> fieldType = objField.getType();

				// The bean is passed as the owner, so the lengths and actual types of later fields
				// can read fields that are already set.
				DecResult helpDecodeResult =
						fieldHelper.decode(this.decContextFactory.createDecContext(bytes, fieldType, bean, field));

				Object fieldValue =
						helpDecodeResult.getValue();

				bytes = helpDecodeResult.getRemainBytes();

				objField.setAccessible(true);
				objField.set(bean, fieldValue);

				// breakDecode is checked after each field is set, so a response can stop based on
				// the value it just received, and the remaining bytes are returned unconsumed.
				if (method != null && ((Boolean) method.invoke(bean)).booleanValue()) {
					break;
				}
			}

		} catch (InstantiationException e1) {
			throw new RuntimeException("EarlyStopBeanCodec: cannot decode " + beanType, e1);
		} catch (IllegalAccessException e1) {
			throw new RuntimeException("EarlyStopBeanCodec: cannot decode " + beanType, e1);
		} catch (SecurityException e1) {
			throw new RuntimeException("EarlyStopBeanCodec: cannot decode " + beanType, e1);
		} catch (NoSuchMethodException e1) {
			throw new RuntimeException("EarlyStopBeanCodec: cannot decode " + beanType, e1);
		} catch (IllegalArgumentException e1) {
			throw new RuntimeException("EarlyStopBeanCodec: cannot decode " + beanType, e1);
		} catch (InvocationTargetException e1) {
			throw new RuntimeException("EarlyStopBeanCodec: cannot decode " + beanType, e1);
		}

		return new DecResult(bean, bytes);
	}

	/**
	 * decode builds each field's context from this factory, not from the factory carried by the
	 * incoming context.
	 */
	public void setDecContextFactory(DecContextFactory decContextFactory) {
		this.decContextFactory = decContextFactory;
	}

	/**
	 * encode likewise uses this factory rather than the one carried by the incoming context.
	 */
	public void setEncContextFactory(EncContextFactory encContextFactory) {
		this.encContextFactory = encContextFactory;
	}

	@Override
	public byte[] encode(EncContext helpContext) {

		Object bean = helpContext.getEncObject();
		if (bean != null) {
			List<ByteFieldDesc> beanFields = this.fieldCollector.getFields(bean.getClass());

			FieldCodec fieldHelper =
					helpContext.getCodecOfCategory(FieldCodecCategory.ANY);

			// Fields are concatenated in order; a bean with no byte fields yields null rather than
			// an empty array.
			byte[] bytes = null;

			for (ByteFieldDesc beanField : beanFields) {

				Field field = beanField.getField();
				Class<?> fieldType = field.getType();
	 
				Object val = null;
				field.setAccessible(true);
				try {
					// A failed read is only printed, so the field is then encoded as null.
					val = field.get(bean);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				byte[] fieldBytes =
						fieldHelper.encode(this.encContextFactory.createEncContext(val, fieldType, beanField));

				bytes = org.apache.commons.lang.ArrayUtils.addAll(bytes, fieldBytes);
			}

			return bytes;
		}

		// A null bean cannot be encoded; the message names the field when there is one and
		// otherwise the declared type.
		String msg = "EarlyStopBeanCodec: bean is null";
		if (helpContext.getTargetField() != null) {
			msg += "/ cause field is [" + helpContext.getTargetField() + "]";
		} else {
			msg += "/ cause type is [" + helpContext.getValueType() + "]";
		}

		throw new RuntimeException(msg);
	}

	@Override
	public Class<?>[] getSupportedTypes() {
		// Returns no supported types, so AnyCodec reaches this codec through its BEAN category.
		return null;
	}

	@Override
	public DecContextFactory getDecContextFactory() {
		return this.decContextFactory;
	}

	@Override
	public EncContextFactory getEncContextFactory() {
		return this.encContextFactory;
	}

	@Override
	public FieldCodecCategory getCategory() {
		return FieldCodecCategory.BEAN;
	}
}
