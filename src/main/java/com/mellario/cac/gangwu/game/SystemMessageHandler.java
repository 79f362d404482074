/*
 * Receives the table player list push and posts it to the game table's handler as message 28 in
 * any game phase, whereas the join, leave and status handlers queue outside phase 1. The response
 * must be a TablePlayerList, or the cast throws.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

/**
 * 桌位玩家列表通知
 * 
 */
final class SystemMessageHandler
	implements MessageListener
{

	SystemMessageHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		// The list is handed to message 28, so the table is rebuilt on the handler's thread.
		TablePlayerList tableplayerlist = (TablePlayerList)response;
		Message message = table.handler.obtainMessage(28);
		message.obj = tableplayerlist;
		table.handler.sendMessage(message);
		return true;
	}

	final GangWuGameTable	table;
}
