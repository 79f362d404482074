/*
 * Listener for a cards notice. In phase 5 it starts the deal through GameHandler message 8. In any
 * other phase it leaves the notice on pendingMessages, where CardDealHandler.onCardsEmpty takes it
 * from the head of the queue.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.gangwu.bto.xip.CardsNotify;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 消息发牌
 * 
 */
final class DealCardsHandler
	implements MessageListener
{

	DealCardsHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		CardsNotify cardsnotify = (CardsNotify)response;
		// Cards are dealt at once only in phase 5. Otherwise they wait in the queue until the
		// current deal runs out of cards.
		if (table.gameState != 5)//当前阶段不为5
			table.pendingMessages.add(cardsnotify);//添加到待处理消息
		else
		{
			Message message = table.handler.obtainMessage(8);
			message.obj = cardsnotify;
			table.handler.sendMessage(message);
		}
		// Always true, whether the notice was posted or queued.
		return true;
	}

	final GangWuGameTable	table;
}
