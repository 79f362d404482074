/*
 * Receives player-join pushes, which must be PlayerEnterNotify. In phase 1 it posts them to the
 * table's handler as message 5; otherwise it adds them to table.pendingMessages, the queue it
 * shares with the leave and status handlers.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.PlayerEnterNotify;

/**
 * 玩家加入通知
 * 
 */
final class UserEnterHandler
	implements MessageListener
{

	UserEnterHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		PlayerEnterNotify notify = (PlayerEnterNotify)response;
		// Outside phase 1 the join is queued. It is replayed as message 5 once the round-end
		// animation completes.
		if (table.gameState != 1)
			table.pendingMessages.add(notify);
		else
		{
			Message message = table.handler.obtainMessage(5);
			message.obj = notify;
			table.handler.sendMessage(message);
		}
		return true;
	}

	final GangWuGameTable	table;
}
