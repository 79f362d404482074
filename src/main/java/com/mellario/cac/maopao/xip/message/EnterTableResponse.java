package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 进入牌桌: the push that seats the player after a join (lobby, training room, private room, or
 * the game's re-login). Laid out as TablePlayerList, the list sent when the table changes, so the
 * screens read both through TablePlayerList.
 */
@FieldLayout(index = 49184)
public class EnterTableResponse extends TablePlayerList {

}
