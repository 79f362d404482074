/*
 * Listener for BackCardsNotify that queues the notice on the table's pending list or sends it at
 * once as message 9, using the same phase test as the round-result listener but with no delay.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.gangwu.bto.xip.BackCardsNotify;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 显示牌面
 * 
 */
final class RoundEndHandler
	implements MessageListener
{

	RoundEndHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		BackCardsNotify backcardsnotify = (BackCardsNotify)response;
		// Back cards are shown at once only in phase 5. Otherwise they wait in the queue behind
		// the current deal.
		if (table.gameState != 5)//当前阶段不为5
			table.pendingMessages.add(backcardsnotify);//添加到待处理消息
		else
		{
			Message message = table.handler.obtainMessage(9);
			message.obj = backcardsnotify;
			table.handler.sendMessage(message);
		}
		// True is returned on both paths, so the notice is never reported as unhandled.
		return true;
	}

	final GangWuGameTable	table;
}
