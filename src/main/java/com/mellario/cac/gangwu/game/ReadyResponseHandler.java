/*
 * Callback for the ready request that casts the reply to ReadyResponse and posts it on the table's
 * handler as message 4; it keeps no state of its own apart from the table.
 */
package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.ReadyResponse;

/**
 * 请求结果回调，交给消息4处理
 * 
 */
final class ReadyResponseHandler extends ResponseCallback
{

	ReadyResponseHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final void onResponse(Response response)
	{

		// The ready result is passed to message 4, so success and failure are both handled on the
		// handler's thread.
		ReadyResponse readyresponse = (ReadyResponse)response;
		// The value 4 is the only link to the code that handles this reply, so changing it here
		// alone would route the reply elsewhere.
		Message message = table.handler.obtainMessage(4);
		message.obj = readyresponse;
		table.handler.sendMessage(message);
	}

	final GangWuGameTable	table;
}
