package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 退出游戏应答, the reply to QuitGameRequest.
 */
@FieldLayout(index = 49166)
public class QuitResponse extends ResultMessage {

}
