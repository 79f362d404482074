package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.bto.xip.ViewCardSeatBto;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 观看开牌
 * 
 */
final class GangWuGameTable$11
	implements MessageListener
{

	GangWuGameTable$11(GangWuGameTable gangwugametable)
	{
		super();
		this$0 = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		int i = ((ViewCardSeatBto)response).getViewCardSeatId();
		String s = (new StringBuilder()).append("view card notify:").append(i).toString();
		// The server seat id is mapped to a local position before indexing handViews. A position
		// with no hand is skipped.
		int j = GangWuGameTable.seatToPosition(this$0, i);
		if (this$0.handViews[j] != null)
			this$0.handViews[j].viewBackCard();
		return true;
	}

	final GangWuGameTable	this$0;
}
