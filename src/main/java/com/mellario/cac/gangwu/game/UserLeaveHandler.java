package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.SkyInfoMessage;

/**
 * 玩家离开
 * 
 */
final class UserLeaveHandler
	implements MessageListener
{

	UserLeaveHandler(GangWuGameTable gangwugametable)
	{
		super();
		this$0 = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		SkyInfoMessage skyinfomessage = (SkyInfoMessage)response;
		// Outside phase 1 the leave is queued, so no seat is removed mid-round. It is replayed as
		// message 6 after the round-end animation.
		if (this$0.gameState != 1)
			this$0.pendingMessages.add(skyinfomessage);
		else
		{
			Message message = this$0.handler.obtainMessage(6);
			message.obj = skyinfomessage;
			this$0.handler.sendMessage(message);
		}
		return true;
	}

	final GangWuGameTable	this$0;
}
