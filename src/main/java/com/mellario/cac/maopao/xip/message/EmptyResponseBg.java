package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 回到私人房间大厅时发给房间服务器的空消息; its reply is ignored.
 */
@FieldLayout(index = 49179)
public class EmptyResponseBg extends Response {

}
