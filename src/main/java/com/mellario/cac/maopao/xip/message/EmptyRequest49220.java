/*
 * Declares a ResultMessage with no fields of its own, bound to @FieldLayout index 49220.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 空消息。
 */
@FieldLayout(index = 49220)
public class EmptyRequest49220 extends ResultMessage {

	/**
	 * 构造函数。
	 */
	public EmptyRequest49220() {
		super();
	}

}
