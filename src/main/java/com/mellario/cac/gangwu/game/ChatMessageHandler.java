/*
 * Listener that forwards each chat notice to the table's GameHandler as message 11. History and
 * bubbles are then updated on the handler's thread rather than in the listener.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.ChatNotify;

/**
 * 游戏聊天
 * 
 */
final class ChatMessageHandler
	implements MessageListener
{

	ChatMessageHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		// Chat is never queued by phase. Message 11 adds it to the history and shows a bubble.
		ChatNotify chatNotify = (ChatNotify)response;
		Message message = table.handler.obtainMessage(11);
		message.obj = chatNotify;
		table.handler.sendMessage(message);
		// True is returned straight away; the listener does not wait for the handler to process
		// the message.
		return true;
	}

	final GangWuGameTable	table;
}
