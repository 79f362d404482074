package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 准备应答, the reply to ReadyRequest.
 */
@FieldLayout(index = 49164)
public class ReadyResponse extends ResultMessage {

}
