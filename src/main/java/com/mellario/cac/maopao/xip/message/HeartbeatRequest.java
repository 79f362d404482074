package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 心跳, sent every 15 s to the hall or to the table server; no reply.
 */
@FieldLayout(index = 49161)
public class HeartbeatRequest extends Response {

}
