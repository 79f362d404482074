/*
 * Base for message-service callbacks: subclasses implement pushes, errors, connect and disconnect,
 * and receive replies through onPacket unless they override onReply. Because calls arrive on the
 * network thread, any view work in a subclass must be handed to the main thread.
 */
package com.mellario.cac.maopao.communication.aidl;

import com.mellario.cac.maopao.xip.AccessHeader;

/**
 * 消息服务回调: what the message service tells its clients. Called on the service's network
 * thread.
 */
public abstract class MsgCallbackStub {

	public MsgCallbackStub() {
	}

	/**
	 * A packet from the access server that answers no request of this client (a push): its command
	 * id, header and the encoded bean.
	 */
	public abstract void onPacket(int command, AccessHeader header, byte[] data);

	/**
	 * The reply to the request sent with seq (MsgService.send). By default handled as a push.
	 */
	public void onReply(int seq, int command, AccessHeader header, byte[] data) {
		// seq is dropped here, so a subclass that matches replies to requests must override
		// onReply.
		onPacket(command, header, data);
	}

	/**
	 * A failure: code is a MsgLevel code.
	 */
	public abstract void onError(int code, String msg);

	public abstract void onDisconnected();

	/**
	 * The access login succeeded.
	 */
	public abstract void onConnected();
}
