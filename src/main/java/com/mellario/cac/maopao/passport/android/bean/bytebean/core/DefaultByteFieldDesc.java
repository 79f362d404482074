/*
 * Holds the layout settings of one bean field, filled in through chained setters that each return
 * this, and answers the ByteFieldDesc queries from them. getLength reads the length from the owner
 * bean at run time by reflection, so the owner's length field must already hold its value when a
 * dependent field is encoded or decoded. The lengthRef order and the lengthRefField link are set
 * separately, and only the field link is read.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

import com.mellario.cac.maopao.passport.android.util.ByteOrder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 默认的字段描述. offset is the byte width of a number; size a fixed byte count; lengthRef the
 * order of the field holding the length, linked to that field by setLengthRefField.
 */
public class DefaultByteFieldDesc implements ByteFieldDesc {
	private Field field;
	private int order;
	/**
	 * -1 means unset; getByteSize then falls back to size.
	 */
	private int offset = -1;
	private String charset;
	private int size = -1;
	private Method sizeMethod;
	private ByteOrder byteOrder = ByteOrder.None;
	/**
	 * -1 means no length field; StringCodec pads to a fixed size only in that case.
	 */
	private int lengthRef = -1;
	/**
	 * The field that getLength reads; the order held in lengthRef is not used to find the value.
	 */
	private Field lengthRefField;

	public DefaultByteFieldDesc setField(Field field) {
		this.field = field;
		return this;
	}

	public DefaultByteFieldDesc setOrder(int order) {
		this.order = order;
		return this;
	}

	public DefaultByteFieldDesc setOffset(int offset) {
		this.offset = offset;
		return this;
	}

	public DefaultByteFieldDesc setCharset(String charset) {
		this.charset = charset;
		return this;
	}

	public DefaultByteFieldDesc setSize(int size) {
		this.size = size;
		return this;
	}

	public DefaultByteFieldDesc setSizeMethod(Method sizeMethod) {
		this.sizeMethod = sizeMethod;
		return this;
	}

	public DefaultByteFieldDesc setByteOrder(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
		return this;
	}

	public DefaultByteFieldDesc setLengthRef(int lengthRef) {
		this.lengthRef = lengthRef;
		return this;
	}

	public DefaultByteFieldDesc setLengthRefField(Field lengthRefField) {
		this.lengthRefField = lengthRefField;
		return this;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public int getLengthRef() {
		return lengthRef;
	}

	@Override
	public Field getField() {
		return field;
	}

	@Override
	public Class<?> getFieldType() {
		return field.getType();
	}

	@Override
	public int getByteSize() {
		// offset wins when it is positive. Example: offset 4 with size 10 gives 4; offset -1 with
		// size 10 gives 10; with both unset the result is -1.
		return offset > 0 ? offset : size;
	}

	@Override
	public String getCharset() {
		return charset;
	}

	@Override
	public ByteOrder getByteOrder() {
		return byteOrder;
	}

	@Override
	public boolean hasLength() {
		// A lengthRef order with no linked field does not count here.
		return sizeMethod != null || lengthRefField != null || size > 0;
	}

	/**
	 * A length field of type byte is read unsigned, so a stored -128 counts as 128.
	 */
	@Override
	public int getLength(Object owner) {
		try {
			Object len;
			// Lookup order: the size method, then the length field, then the fixed size, which may
			// be -1.
			if (sizeMethod != null) {
				// Lets reflection reach private methods and fields.
				sizeMethod.setAccessible(true);
				len = sizeMethod.invoke(owner);
			} else if (lengthRefField != null) {
				lengthRefField.setAccessible(true);
				len = lengthRefField.get(owner);
			} else {
				return size;
			}
			// Any other Number is narrowed with intValue, so a Short keeps its sign.
			return len instanceof Byte ? ((Byte) len) & 0xFF : ((Number) len).intValue();
		} catch (Exception e) {
			// Any failure lands here with the field named: invoke, get, a null length or a value
			// that is not a Number.
			throw new RuntimeException("cannot read the length of field [" + field + "]", e);
		}
	}

	@Override
	public Class<?> getActualType(Object owner) {
		// Always the declared type; the owner is ignored.
		return field.getType();
	}
}
