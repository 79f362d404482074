package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 离开房间应答, the reply to LeaveRoomRequest.
 */
@FieldLayout(index = 49168)
public class LeaveRoomResponse extends ResultMessage {

}
