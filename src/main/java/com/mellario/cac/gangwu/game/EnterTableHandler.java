/*
 * Listener for the enter-table reply. It hands the reply's player list to
 * GangWuGameTable.addPlayers, which seats the players, and always returns true.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.EnterTableResponse;

/**
 * 玩家列表
 * 
 */
final class EnterTableHandler
	implements MessageListener
{

	EnterTableHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onMessage(Response response)
	{

		// Unlike the queued notifications, this one is not checked against the phase. Seats are
		// set up directly in the listener, not through the handler.
		EnterTableResponse playerlistresponse = (EnterTableResponse)response;
		// Message 28 makes the same addPlayers call after a table switch, once the old seats have
		// been cleared.
		GangWuGameTable.addPlayers(table, playerlistresponse.getPlayerList());
		return true;
	}

	final GangWuGameTable	table;
}
