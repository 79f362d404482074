/*
 * Restores a game in progress from a RecoverGameNotify. It resets every seat view, rebuilds the
 * table through GangWuGameTable.recover, sets the phase to 5 and registers the listeners again,
 * then closes the loading dialog on the handler. A null notice does nothing. The phase matters
 * because the round-result and back-card listeners queue their notices whenever the phase is not
 * 5.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.game.animation.SeatView;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 游戏恢复
 * 
 */
final class RecoverGameHandler
	implements MessageListener
{

	RecoverGameHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		RecoverGameNotify recovergamenotify = (RecoverGameNotify)response;
		if (recovergamenotify != null)
		{
			SeatView aseatview[] = table.seats;
			// Null slots in the seat array are skipped, so empty seats are allowed.
			int count = aseatview.length;
			// Every existing seat is set to state 2 before the game is restored.
			for(int index = 0; index < count; index++){
				SeatView seatview = aseatview[index];
				if(seatview != null)
					seatview.setState(2);
			}

			GangWuGameTable.recover(table, recovergamenotify);
			// Phase 5 lets cards, back-card and result notifications go straight to the handler
			// again.
			table.gameState = 5;
			// The phase is set before the listeners are registered again, so notices that come
			// through them find phase 5.
			table.registerListeners();
			// The quit dialog is closed through the handler, not from inside the listener.
			table.handler.post(new Runnable()
			{
				@Override
				public final void run()
				{
					// This runs on the handler. loadingDialog is set to null so that later checks see
					// no dialog.
					if (table.loadingDialog != null && table.loadingDialog.isShowing())
					{
						table.loadingDialog.dismiss();
						table.loadingDialog = null;
					}
				}
			});
		}
		return true;
	}

	final GangWuGameTable	table;
}
