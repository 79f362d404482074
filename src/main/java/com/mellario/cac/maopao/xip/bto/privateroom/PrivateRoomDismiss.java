package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 私人房间解散
 * 
 * @ClassName: PrivateRoomDismiss
 */
@FieldLayout(index = 50732)
public class PrivateRoomDismiss extends ResultMessage {
}
