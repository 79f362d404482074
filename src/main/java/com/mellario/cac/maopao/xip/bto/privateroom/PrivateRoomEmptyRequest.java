package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * Declares no fields, so anything it carries is inherited from ResultMessage.
 */
@FieldLayout(index = 50724)
public class PrivateRoomEmptyRequest extends ResultMessage {
}
