/*
 * Callback for the entry-info reply that acts only when that reply is missing, ending the table
 * directly through GangWuGameTable.finishWithResult.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EntryInfoResponse;

/**
 * 游戏退出
 * 
 */
final class LoginResponseHandler extends ResponseCallback
{

	LoginResponseHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final void onResponse(Response response)
	{

		// Casting null is legal in Java, so the null check below still works after the cast.
		EntryInfoResponse entryinforesponse = (EntryInfoResponse)response;
		// The game exits only when the response is null; any non-null entry info leaves the table
		// as it is.
		if (entryinforesponse == null)
			GangWuGameTable.finishWithResult(table);
	}

	final GangWuGameTable	table;
}
