/*
 * Describes how one bean field sits in the byte layout: its position (order), its byte width or
 * fixed size, its charset and byte order, and where its length comes from. Codecs read these
 * descriptors through the contexts to size and convert each value.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

import com.mellario.cac.maopao.passport.android.util.ByteOrder;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * 字段描述.
 */
public interface ByteFieldDesc {

	/**
	 * Sorts fields by ascending order, which gives the sequence in the byte layout; equal orders
	 * compare as equal. Example: orders 3, 1, 2 sort to 1, 2, 3.
	 */
	Comparator<ByteFieldDesc> ORDER_COMPARATOR = new Comparator<ByteFieldDesc>() {
		@Override
		public int compare(ByteFieldDesc a, ByteFieldDesc b) {
			return a.getOrder() < b.getOrder() ? -1 : (a.getOrder() == b.getOrder() ? 0 : 1);
		}
	};

	int getOrder();

	/** The order of the field that holds this field's length, -1 for none. */
	int getLengthRef();

	Field getField();

	Class<?> getFieldType();

	/** The byte width of a number, or the fixed byte count of a string; 0 or less when unset. */
	int getByteSize();

	String getCharset();

	ByteOrder getByteOrder();

	/** True when getLength can tell a length: from a size method, a length field or a fixed size. */
	boolean hasLength();

	/** Element count of an array, byte count of a String or byte[]. */
	int getLength(Object owner);

	/** The class to decode a bean field as. */
	Class<?> getActualType(Object owner);
}
