/*
 * Declares a Response with no fields of its own, bound to @FieldLayout index 50695.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 空消息。
 */
@FieldLayout(index = 50695)
public class EmptyResponse50695 extends Response {

	/**
	 * 构造函数。
	 */
	public EmptyResponse50695() {
		super();
	}

}
