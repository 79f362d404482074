/*
 * Listener that consumes its notices and does nothing with them, so they stop here and the table
 * is not updated.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;

/**
 * 忽略该通知
 * 
 */
final class MoneyChangeHandler
	implements MessageListener
{

	MoneyChangeHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	/**
	 * The notification is consumed without any action; returning true marks it as handled.
	 */
	@Override
	public final boolean onMessage(Response response)
	{

		// A null response is accepted as well, since it is never dereferenced.
		return true;
	}

	final GangWuGameTable	table;
}
