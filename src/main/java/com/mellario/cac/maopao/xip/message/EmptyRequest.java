package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 空的请求
 */
@FieldLayout(index = 49253)
public class EmptyRequest extends ResultMessage {	
}
