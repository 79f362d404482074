/*
 * Turns a game-start notice into message 1 on the table's handler, so the start is processed on
 * the handler's thread and not inside the listener.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.gangwu.bto.xip.GameStartNotify;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 返回游戏开始返回的消息
 * 
 */
final class GameStartHandler
	implements MessageListener
{

	GameStartHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{
		GameStartNotify gamestartnotify = (GameStartNotify)response;
		// A start notice cancels any pending message 13, which would otherwise exit the game.
		table.handler.removeMessages(13);
		// The notice travels in obj for the code that handles message 1, and it is sent with no
		// delay.
		Message message = table.handler.obtainMessage(1);
		message.obj = gamestartnotify;
		table.handler.sendMessage(message);
		// Always returns true, which marks the notice as consumed.
		return true;
	}

	final GangWuGameTable	table;
}
