package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 私人房间Ack
 * 
 * @ClassName: PrivateRoomAck
 */
@FieldLayout(index = 50726)
public class PrivateRoomAck extends ResultMessage {
}
