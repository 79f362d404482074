package com.mellario.cac.maopao.communication.client;

import com.mellario.cac.maopao.xip.Response;

/**
 * Listener for pushed messages of one command id. The connection calls onMessage; implement
 * either onMessage or onMessageReceived.
 */
public interface MessageListener<T extends Response> {

	/**
	 * Returns whether the message was handled. By default hands it to onMessageReceived.
	 */
	@SuppressWarnings("unchecked")
	default boolean onMessage(Response response) {
		onMessageReceived((T) response);
		return true;
	}

	default void onMessageReceived(T response) {
	}
}
