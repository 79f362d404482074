package com.mellario.cac.maopao.passport.android.bean.bytebean.annotation;

import com.mellario.cac.maopao.passport.android.util.ByteOrder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Read by reflection at runtime, so it must keep RUNTIME retention. A value of -1 means unset, and
 * an empty sizeMethod means none.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ByteField {
	int order();

	int offset() default -1;

	int size() default -1;

	String sizeMethod() default "";

	String charset() default "UTF-16BE";

	ByteOrder byteOrder() default ByteOrder.None;

	/**
	 * Read as a fixed byte count (MailInfo createTime: 38); the order of a length field is given by
	 * size (see AnnotatedFieldFactory).
	 */
	int lengthRef() default -1;
}
