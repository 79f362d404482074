/*
 * Declares a ResultMessage with no fields of its own, bound to @FieldLayout index 49261.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 空消息。
 */
@FieldLayout(index = 49261)
public class EmptyRequest49261 extends ResultMessage {

	/**
	 * 构造函数。
	 */
	public EmptyRequest49261() {
		super();
	}

}
