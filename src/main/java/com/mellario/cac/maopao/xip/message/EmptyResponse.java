package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 仅有Header的空的协议
 * 
 *
 */
@FieldLayout(index = 0XCB09)
public class EmptyResponse extends ResultMessage {

	
}
