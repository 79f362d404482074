/*
 * Receives SkyIdQuery pushes and routes them by table.gameState. Phase 1 sends them to the table
 * handler as message 3; other phases put them in table.pendingMessages, the queue shared with the
 * join and leave handlers.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.SkyIdQuery;

/**
 * 玩家状态通知，当前阶段不为1时先加入待处理队列
 * 
 */
final class UserStatusHandler
	implements MessageListener
{

	UserStatusHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		SkyIdQuery skyidquery = (SkyIdQuery)response;
		// Outside phase 1 the query is queued. It is replayed as message 3 when the round-end
		// animation completes.
		if (table.gameState != 1)
			table.pendingMessages.add(skyidquery);//添加到待处理消息队列
		else
		{
			Message message = table.handler.obtainMessage(3);
			message.obj = skyidquery;
			table.handler.sendMessage(message);
		}
		return true;
	}

	final GangWuGameTable	table;
}
