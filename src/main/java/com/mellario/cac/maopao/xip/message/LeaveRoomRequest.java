package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 离开房间 (training room or private-room table); the reply is LeaveRoomResponse (49168).
 */
@FieldLayout(index = 49167)
public class LeaveRoomRequest extends Response {

}
