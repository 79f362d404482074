/*
 * Listener for a view-card notice. It maps the server seat in the message to the table's local
 * position and has that position's hand show its back card, returning true for every message.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.bto.xip.ViewCardSeatBto;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 观看开牌
 * 
 */
final class BackCardHandler
	implements MessageListener
{

	BackCardHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		// The cast means only ViewCardSeatBto messages may be routed to this listener.
		int seatId = ((ViewCardSeatBto)response).getViewCardSeatId();
		// The server seat id is mapped to a local position before indexing hands. A position
		// with no hand is skipped.
		int position = GangWuGameTable.toPosition(table, seatId);
		if (table.hands[position] != null)
			table.hands[position].viewBackCard();
		return true;
	}

	final GangWuGameTable	table;
}
