/*
 * Byte order choices for number fields.
 */
package com.mellario.cac.maopao.passport.android.util;

/**
 * Byte order of a number field. None: the codec's default, big-endian (network order).
 */
public enum ByteOrder {
	None, BigEndian, LittleEndian
}
