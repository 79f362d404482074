package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 进桌应答, the reply to CurrentTable (49177): entering a training-room table, a private-room quick join or a switch of table. Only the error header; the table itself follows as a push.
 */
@FieldLayout(index = 49178)
public class EnterGameResponse extends ResultMessage {

}
