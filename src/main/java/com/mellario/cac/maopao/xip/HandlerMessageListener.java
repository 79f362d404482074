/*
 * Forwards each Response to a Handler as a Message whose what is the fixed code given at
 * construction and whose obj is the response.
 */
package com.mellario.cac.maopao.xip;

import android.os.Handler;

import com.mellario.cac.maopao.communication.client.MessageListener;

/**
 * Passes each message to a Handler as {@code obtainMessage(what, bean)}.
 */
public class HandlerMessageListener implements MessageListener<Response> {
	private final int what;
	private final Handler handler;

	public HandlerMessageListener(int what, Handler handler) {
		this.what = what;
		this.handler = handler;
	}

	@Override
	public boolean onMessage(Response response) {
		// sendToTarget queues the message, so it is handled later on the Handler's thread, not
		// inside onMessage.
		handler.obtainMessage(what, response).sendToTarget();
		return true;
	}
}
