package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 仅有Response的空协议
 * 
 */
@FieldLayout(index = 0XC066)
public class EmptyAckResponse extends Response {
	
}
