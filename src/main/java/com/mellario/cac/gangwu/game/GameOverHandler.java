/*
 * Routes round-result notices by the table's phase: it either queues them on the table's pending
 * list or posts them to the table's handler as message 10.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.gangwu.bto.xip.PlayerRoundResultsBto;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 游戏一轮结束
 * 
 */
final class GameOverHandler
	implements MessageListener
{

	GameOverHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		PlayerRoundResultsBto playerroundresultsbto = (PlayerRoundResultsBto)response;
		if (table.gameState != 5)
			table.pendingMessages.add(playerroundresultsbto);
		else
		{
			Message message = table.handler.obtainMessage(10);
			message.obj = playerroundresultsbto;
			// In phase 5 the results are shown after 1.2 seconds. In any other phase the notice is
			// queued.
			table.handler.sendMessageDelayed(message, 1200L);
		}
		// Both branches return true, so the notice counts as handled even when it is only queued.
		return true;
	}

	final GangWuGameTable	table;
}
