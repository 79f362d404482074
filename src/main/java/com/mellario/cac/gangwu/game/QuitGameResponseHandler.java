/*
 * Callback for the quit request that forwards the QuitResponse unchanged to the table's handler as
 * message 2, so the handler thread decides what follows.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.QuitResponse;

/**
 * 退出请求的回调
 * 
 */
final class QuitGameResponseHandler
	extends ResponseCallback
{

	QuitGameResponseHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final void onResponse(Response response)
	{

		// Forwarded to message 2, which closes the quit dialog and exits when the error code is 0.
		QuitResponse quitresponse = (QuitResponse)response;
		// With no delay, the message is queued behind any messages already waiting on that
		// handler.
		Message message = table.handler.obtainMessage(2);
		message.obj = quitresponse;
		table.handler.sendMessage(message);
	}

	final GangWuGameTable	table;
}
