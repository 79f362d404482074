package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 空的响应
 *
 */
@FieldLayout(index = 49174)
public class EmptyAck extends ResultMessage {

}
