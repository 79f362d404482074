/*
 * Callback type for both kinds of traffic a GameConnection delivers: decoded pushes for one
 * command id through onMessage(Response), and connection state through the other default methods,
 * all of which do nothing unless overridden.
 */
package com.mellario.cac.maopao.communication.client;

import com.mellario.cac.maopao.communication.MsgLevel;
import com.mellario.cac.maopao.xip.Response;

/**
 * Listener for pushed messages of one command id. The connection calls onMessage; implement
 * either onMessage or onMessageReceived.
 * <p>
 * A screen added with GameConnection.addMessageListener also hears the connection's state:
 * onMessage(MsgLevel, String), dismissWaiting, and notifyLoadFinished once the access login
 * succeeds (for the screen given to ServiceConnector.setActivity).
 */
public interface MessageListener<T extends Response> {

	/**
	 * Returns whether the message was handled. By default hands it to onMessageReceived.
	 */
	@SuppressWarnings("unchecked")
	default boolean onMessage(Response response) {
		// Unchecked cast; it relies on the listener being registered under the command id of T's
		// class, otherwise the call into an overriding onMessageReceived throws
		// ClassCastException.
		onMessageReceived((T) response);
		return true;
	}

	default void onMessageReceived(T response) {
	}

	/**
	 * A state of the connection to show: a warning, a notice or an error.
	 */
	default void onMessage(MsgLevel level, String msg) {
	}

	/**
	 * The wait shown for a warning is over.
	 */
	default void dismissWaiting() {
	}

	/**
	 * The access login succeeded: the game can go on.
	 */
	default void notifyLoadFinished() {
	}
}
