/*
 * Creates the encode context for one value, given its type and descriptor.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

public interface EncContextFactory {

	EncContext createEncContext(Object value, Class<?> type, ByteFieldDesc desc);
}
