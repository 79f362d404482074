/*
 * The client-side view of the game connection that screens program against. A screen attaches it
 * to a bound MsgService, sends messages with an optional reply callback, registers push listeners
 * per command id and state listeners for the connection, and schedules repeating messages under
 * string keys. Only attach, close, send, the listener add and remove methods and the heartbeat
 * pair are abstract; every other method is a default forwarding to one of them, so an
 * implementation provides just those.
 */
package com.mellario.cac.maopao.communication.client;

import com.mellario.cac.maopao.communication.aidl.MsgService;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.XipMessage;
import com.mellario.cac.maopao.xip.XipRegistry;

/**
 * 游戏连接: what the screens hold to talk to the game access server through the message service.
 * A message is a bean with its header ({@code bean.addHeader(...); bean.toMessage()}). Replies
 * and pushes reach their callbacks and listeners on the main thread. Some jobs have two or three
 * names; the extra names hand on to the first.
 */
public interface GameConnection {

	/**
	 * Attaches to a bound message service; with listen, also receives its packets and state.
	 */
	void attach(MsgService service, boolean listen);

	/**
	 * Detaches from the service: heartbeats stop, pending callbacks are dropped.
	 */
	void close();

	/**
	 * Sends a message; the callback (may be null) gets the reply, or null when none came in time.
	 */
	void send(XipMessage message, ResponseCallback<?> callback);

	/**
	 * Fire and forget: with a null callback ServiceConnector sends seq 0, so any answer is not
	 * matched to anything.
	 */
	default void send(XipMessage message) {
		send(message, null);
	}

	default void sendMessage(XipMessage message, ResponseCallback<?> callback) {
		send(message, callback);
	}

	default void sendRequest(XipMessage message, ResponseCallback<?> callback) {
		send(message, callback);
	}

	/**
	 * Adds a listener for the pushes of one command id; a push goes to the listener added last.
	 */
	void addListener(int command, MessageListener<?> listener);

	/**
	 * The command id is looked up from the response class through XipRegistry, so the listener is
	 * stored under the same id that pushes of that class arrive with.
	 */
	default void addListener(Class<? extends Response> type, MessageListener<?> listener) {
		addListener(XipRegistry.commandOf(type), listener);
	}

	default void registerListener(int command, MessageListener<?> listener) {
		addListener(command, listener);
	}

	/**
	 * Removes that one listener; other listeners of the command stay registered.
	 */
	void removeListener(int command, MessageListener<?> listener);

	default void unregisterListener(int command, MessageListener<?> listener) {
		removeListener(command, listener);
	}

	/**
	 * Removes every listener of one command id.
	 */
	void removeListeners(int command);

	/**
	 * Adds a screen that hears the connection's state (MessageListener.onMessage(MsgLevel,
	 * String)).
	 */
	void addMessageListener(MessageListener<?> listener);

	void removeMessageListener(MessageListener<?> listener);

	/**
	 * Sends the message every seconds seconds under a key, until stopHeartbeat with that key. A
	 * key already running is replaced.
	 */
	void startHeartbeat(String key, XipMessage message, int seconds);

	default void scheduleRepeating(String key, XipMessage message, int seconds) {
		startHeartbeat(key, message, seconds);
	}

	void stopHeartbeat(String key);

	default void cancelRepeating(String key) {
		stopHeartbeat(key);
	}
}
