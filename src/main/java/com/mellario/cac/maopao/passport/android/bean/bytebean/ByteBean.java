/*
 * Empty marker interface that declares no methods for implementors to provide.
 */
package com.mellario.cac.maopao.passport.android.bean.bytebean;

public abstract interface ByteBean {}
