/*
 * Receives player-leave pushes as SkyInfoMessage and routes them by table.gameState. In phase 1
 * they go to the handler as message 6; otherwise they join the queued joins and status queries in
 * table.pendingMessages. Any other response type fails the cast.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.SkyInfoMessage;

/**
 * 玩家离开
 * 
 */
final class UserLeaveHandler
	implements MessageListener
{

	UserLeaveHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		SkyInfoMessage skyinfomessage = (SkyInfoMessage)response;
		// Outside phase 1 the leave is queued, so no seat is removed mid-round. It is replayed as
		// message 6 after the round-end animation.
		if (table.gameState != 1)
			table.pendingMessages.add(skyinfomessage);
		else
		{
			Message message = table.handler.obtainMessage(6);
			message.obj = skyinfomessage;
			table.handler.sendMessage(message);
		}
		return true;
	}

	final GangWuGameTable	table;
}
