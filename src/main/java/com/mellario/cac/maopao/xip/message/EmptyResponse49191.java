/*
 * Declares a Response with no fields of its own, bound to @FieldLayout index 49191.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 空消息。
 */
@FieldLayout(index = 49191)
public class EmptyResponse49191 extends Response {

	/**
	 * 构造函数。
	 */
	public EmptyResponse49191() {
		super();
	}

}
