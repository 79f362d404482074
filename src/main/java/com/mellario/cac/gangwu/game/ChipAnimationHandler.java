/*
 * Returns the table to its waiting state once an animation reports completion. The table state is
 * reset first and the result screen is shown. Only after that are queued seat changes sent to
 * GameHandler, so they apply to the reset seats.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.gangwu.game.animation.Callback;
import com.mellario.cac.gangwu.game.animation.SeatView;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.PlayerEnterNotify;
import com.mellario.cac.maopao.xip.message.SkyIdQuery;
import com.mellario.cac.maopao.xip.message.SkyInfoMessage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 动画结束后，更新游戏状态并处理待处理消息
 * 
 */
final class ChipAnimationHandler
	implements Callback
{

	ChipAnimationHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	/**
	 * This runs after the round-end animation. Phase 1 is the only phase in which join, leave and
	 * state notifications are handled at once.
	 */
	@Override
	public final void onComplete()
	{

		table.gameState = 1;
		// gameEnded is cleared here, so in the next round message 10 plays the lose voice again.
		GangWuGameTable.clearFirstGame(table, false);
		table.gameEnded = false;
		SeatView aseatview[] = table.seats;
		// Walks 4 fixed positions, so seats must have at least 4 entries. Null positions are
		// skipped.
		for(int j = 0; j < 4; j++){
			SeatView seatview = aseatview[j];
			if(seatview != null)
				seatview.reset();
		}

		// showResult runs before any message is posted, so the replayed messages are handled after
		// it, in the order they were sent.
		GangWuGameTable.showResult(table);
		// The loop walks a copy because matching entries are removed from pendingMessages during
		// the loop. Only leave (6), join (5) and state (3) messages are replayed, in queue order.
		// All other types stay queued.
		ArrayList arraylist = new ArrayList(table.pendingMessages);
		Iterator iterator = arraylist.iterator();

		do
		{
			if(!iterator.hasNext())
				break;
			Response response = (Response)iterator.next();
			if(response instanceof SkyInfoMessage){
				table.pendingMessages.remove(response);
				Message message = table.handler.obtainMessage(6);
				message.obj = response;
				table.handler.sendMessage(message);
			}else if(response instanceof PlayerEnterNotify){
				table.pendingMessages.remove(response);
				Message message1 = table.handler.obtainMessage(5);
				message1.obj = response;
				table.handler.sendMessage(message1);
			}else if(response instanceof SkyIdQuery){
				table.pendingMessages.remove(response);
				Message message2 = table.handler.obtainMessage(3);
				message2.obj = response;
				table.handler.sendMessage(message2);
			}
		}
		while (true);
	}

	final GangWuGameTable	table;

}
