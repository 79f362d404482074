package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 准备; the reply is ReadyResponse (49164).
 */
@FieldLayout(index = 49163)
public class ReadyRequest extends Response {

}
