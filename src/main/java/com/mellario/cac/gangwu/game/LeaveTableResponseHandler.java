/*
 * Callback for the table-switch request that casts the reply to EnterGameResponse and hands it to
 * the table's handler as message 27.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;

/**
 * 换桌结果回调
 */
final class LeaveTableResponseHandler
	extends ResponseCallback
{

	LeaveTableResponseHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final void onResponse(Response response)
	{

		// Forwarded to message 27, which dismisses the switching dialog and shows any error.
		EnterGameResponse switchtableresponse = (EnterGameResponse)response;
		// The reply is passed as obj unchanged, so the code for message 27 receives it as it
		// arrived, null included.
		Message message = table.handler.obtainMessage(27);
		message.obj = switchtableresponse;
		table.handler.sendMessage(message);
	}

	final GangWuGameTable	table;
}
