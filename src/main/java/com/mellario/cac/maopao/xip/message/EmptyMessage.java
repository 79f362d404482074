package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 空的协议
 * 
 */
@FieldLayout(index = 0xC040)
public class EmptyMessage extends ResultMessage {

}
