package com.mellario.cac.maopao.xip.layout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 字段索引注解, 运行时可见.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldLayout
{
	/**
	 * 字段的索引.
	 * 
	 * @return index 索引值
	 */
	int index();

}
