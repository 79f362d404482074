package com.mellario.cac.gangwu.service;

import com.mellario.cac.maopao.communication.service.WanMsgService;

/**
 * The message service of this game (MSG_CLASS in assets/game.db).
 */
public class GangWuService extends WanMsgService {
}
