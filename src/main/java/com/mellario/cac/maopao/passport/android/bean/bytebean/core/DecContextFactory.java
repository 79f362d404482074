/*
 * Creates the decode context for one value, given its bytes, type, owner bean and descriptor.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean.core;

public interface DecContextFactory {

	DecContext createDecContext(byte[] bytes, Class<?> type, Object owner, ByteFieldDesc desc);
}
