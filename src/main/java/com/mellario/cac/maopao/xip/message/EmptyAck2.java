package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 仅有Header的空协议
 * 
 */
@FieldLayout(index = 0XC063)
public class EmptyAck2 extends ResultMessage {

}
