package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 退出游戏; the reply is QuitResponse (49166).
 */
@FieldLayout(index = 49165)
public class QuitGameRequest extends Response {

}
