/*
 * Listener that decides when a bid notice reaches the table. During dealing phases it holds the
 * bid back on the shared pendingMessages queue. Otherwise it posts the bid at once through
 * GangWuGameTable.postBid.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 下注通知，当前阶段为2、3、4时添加到待处理消息队列
 * 
 */
final class BidNotifyHandler
	implements MessageListener
{

	BidNotifyHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{
		BidNotify bidnotify = (BidNotify)response;
		// In phases 2 to 4 the bid is queued. Otherwise the queue is drained first: queued bids
		// are sent in order, other queued types are dropped, and this bid goes last.
		if (table.gameState != 2 && table.gameState != 3 && table.gameState != 4)
		{
			do
			{
				if (table.pendingMessages.isEmpty())
				{
					GangWuGameTable.postBid(table, bidnotify);
					break;
				}
				// remove takes the head, so entries are handled oldest first. The loop always ends
				// once the queue is empty.
				Response pending = (Response)table.pendingMessages.remove();
				if (pending instanceof BidNotify)
					GangWuGameTable.postBid(table, (BidNotify)pending);
			} while (true);
		} else
		{
			// A queued bid waits for a later drain, such as the loop above on the next bid that
			// arrives outside phases 2 to 4.
			table.pendingMessages.add(bidnotify);
		}
		return true;
	}

	final GangWuGameTable	table;
}
