package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.game.animation.SeatView;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 游戏恢复
 * 
 */
final class GangWuGameTable$17
	implements MessageListener
{

	GangWuGameTable$17(GangWuGameTable gangwugametable)
	{
		super();
		this$0 = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		RecoverGameNotify recovergamenotify = (RecoverGameNotify)response;
		if (recovergamenotify != null)
		{
			SeatView aseatview[] = this$0.seatViews;
			int i = aseatview.length;
			// Every existing seat is set to state 2 before the game is restored.
			for(int j = 0; j < i; j++){
				SeatView seatview = aseatview[j];
				if(seatview != null)
					seatview.setState(2);
			}

			GangWuGameTable.restoreGame(this$0, recovergamenotify);
			// Phase 5 lets cards, back-card and result notifications go straight to the handler
			// again.
			this$0.phase = 5;
			this$0.registerHandlers();
			// The quit dialog is closed through the handler, not from inside the listener.
			this$0.handler.post(new GangWuGameTable$17$1(this));
		}
		return true;
	}

	final GangWuGameTable	this$0;
}
