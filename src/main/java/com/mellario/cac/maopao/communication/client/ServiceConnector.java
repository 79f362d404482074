/*
 * Implements GameConnection on top of the in-process message service. Outgoing messages are
 * encoded with ByteBeanCodec and queued through MsgService.send. The MsgCallbackStub registered on
 * attach receives frames on the service's reading thread and reposts them to the main thread.
 * There, replies are matched to waiting callbacks by seq, and pushes go to the newest listener of
 * their command. Errors and the login go to the state listeners and the loading screen.
 */
package com.mellario.cac.maopao.communication.client;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.mellario.cac.maopao.communication.MsgLevel;
import com.mellario.cac.maopao.communication.aidl.MsgCallbackStub;
import com.mellario.cac.maopao.communication.aidl.MsgService;
import com.mellario.cac.maopao.passport.android.bean.bytebean.codec.ByteBeanCodec;
import com.mellario.cac.maopao.xip.AccessHeader;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.XipMessage;
import com.mellario.cac.maopao.xip.XipRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The GameConnection of the program: it sends through the bound message service, decodes what
 * comes back by command id (XipRegistry) and hands it, on the main thread, to the callback of the
 * request it answers or to the listener added last for its command id.
 */
public class ServiceConnector implements GameConnection {
	private static final String TAG = "ServiceConnector";

	/** A callback that got no reply in this time gets null. */
	public static final long REPLY_TIMEOUT_MS = 10000;

	/**
	 * Static, so sequence numbers are unique across all connector instances in the process; it
	 * starts at 1 because seq 0 means no reply wanted.
	 */
	private static final AtomicInteger nextSeq = new AtomicInteger(1);

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Callbacks waiting for a reply, keyed by seq; an entry is removed by whichever comes first,
	 * the reply or the timeout, so each callback runs once.
	 */
	private final Map<Integer, ResponseCallback<?>> pending = new ConcurrentHashMap<Integer, ResponseCallback<?>>();
	private final Map<Integer, List<MessageListener<?>>> listeners = new ConcurrentHashMap<Integer, List<MessageListener<?>>>();
	private final List<MessageListener<?>> messageListeners = new CopyOnWriteArrayList<MessageListener<?>>();
	private final Map<String, Runnable> heartbeats = new HashMap<String, Runnable>();
	private MsgService service;
	/**
	 * The loading screen from setActivity; it is cleared after the first onConnected, so
	 * notifyLoadFinished reaches it only once.
	 */
	private MessageListener<?> activity;

	private final MsgCallbackStub callback = new MsgCallbackStub() {

		@Override
		public void onPacket(final int command, AccessHeader header, final byte[] data) {
			// onPacket is called on the service's reading thread, so decoding and listener calls
			// are moved to the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Response response = decode(command, data);
					if (response == null) {
						return;
					}
					// only the listener added last: the screen in front (a seating opens one game screen)
					List<MessageListener<?>> list = listeners.get(command);
					if (list != null && !list.isEmpty()) {
						list.get(list.size() - 1).onMessage(response);
					}
				}
			});
		}

		@Override
		public void onReply(final int seq, final int command, AccessHeader header, final byte[] data) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Response response = decode(command, data);
					if (response != null) {
						deliver(seq, response);
					}
				}
			});
		}

		@Override
		public void onError(final int code, final String msg) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (MessageListener<?> listener : messageListeners) {
						listener.onMessage(MsgLevel.of(code), msg);
					}
					// The loading screen gets the error too, unless it is also a state listener
					// and was already told in the loop above.
					if (activity != null && !messageListeners.contains(activity)) {
						activity.onMessage(MsgLevel.of(code), msg);
					}
				}
			});
		}

		@Override
		public void onDisconnected() {
			onError(MsgLevel.ERROR.getCode(), "与服务器的连接已断开");
		}

		@Override
		public void onConnected() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (MessageListener<?> listener : messageListeners) {
						listener.dismissWaiting();
					}
					if (activity != null) {
						activity.notifyLoadFinished();
						// Clearing it makes notifyLoadFinished one-shot: a later onConnected does
						// not notify the loading screen again.
						activity = null;
					}
				}
			});
		}
	};

	/**
	 * The loading screen told once the access login succeeds (notifyLoadFinished), or of the
	 * connection's errors.
	 */
	public void setActivity(MessageListener<?> activity) {
		this.activity = activity;
	}

	@Override
	public void attach(MsgService service, boolean listen) {
		this.service = service;
		if (listen) {
			try {
				// Without listen the connector can send but never sees replies, so callbacks given
				// to send only ever get the timeout's null.
				service.addCallback(callback);
			} catch (RemoteException e) {
				Log.e(TAG, "addCallback", e);
			}
		}
	}

	@Override
	public void close() {
		for (Runnable beat : heartbeats.values()) {
			handler.removeCallbacks(beat);
		}
		heartbeats.clear();
		pending.clear();
		// Also drops the timeouts and decoded packets already posted to this handler, so nothing
		// reaches screens after close.
		handler.removeCallbacksAndMessages(null);
		if (service != null) {
			try {
				service.removeCallback(callback);
			} catch (RemoteException e) {
				Log.e(TAG, "removeCallback", e);
			}
			service = null;
		}
	}

	@Override
	public void send(XipMessage message, ResponseCallback<?> callback) {
		// Example: the first two sends with a callback get seq 1 and 2; a send without a callback
		// uses 0 and arms no timeout.
		final int seq = callback == null ? 0 : nextSeq.getAndIncrement();
		if (callback != null) {
			// The callback is registered and its timeout armed before the service check, so a send
			// while detached still answers the callback with null after REPLY_TIMEOUT_MS.
			pending.put(seq, callback);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					deliver(seq, null);
				}
			}, REPLY_TIMEOUT_MS);
		}
		if (service == null) {
			Log.w(TAG, "not attached, dropped " + message.getClass().getSimpleName());
			return;
		}
		try {
			service.send(seq, message.getHeader(), ByteBeanCodec.encode(message));
		} catch (RemoteException e) {
			Log.e(TAG, "send", e);
		}
	}

	@Override
	public void addListener(int command, MessageListener<?> listener) {
		List<MessageListener<?>> list = listeners.get(command);
		if (list == null) {
			list = new CopyOnWriteArrayList<MessageListener<?>>();
			listeners.put(command, list);
		}
		// Appended at the end, so the newest listener is the one onPacket delivers to; removing it
		// makes the previous one current again.
		list.add(listener);
	}

	@Override
	public void removeListener(int command, MessageListener<?> listener) {
		List<MessageListener<?>> list = listeners.get(command);
		if (list != null) {
			list.remove(listener);
		}
	}

	@Override
	public void removeListeners(int command) {
		listeners.remove(command);
	}

	@Override
	public void addMessageListener(MessageListener<?> listener) {
		if (!messageListeners.contains(listener)) {
			messageListeners.add(listener);
		}
	}

	@Override
	public void removeMessageListener(MessageListener<?> listener) {
		messageListeners.remove(listener);
	}

	@Override
	public void startHeartbeat(String key, final XipMessage message, int seconds) {
		stopHeartbeat(key);
		// Seconds are widened to long before multiplying, so 30 gives 30000 ms; the first beat
		// fires one period after start, not at once.
		final long period = seconds * 1000L;
		Runnable beat = new Runnable() {
			@Override
			public void run() {
				send(message);
				handler.postDelayed(this, period);
			}
		};
		heartbeats.put(key, beat);
		handler.postDelayed(beat, period);
	}

	@Override
	public void stopHeartbeat(String key) {
		Runnable beat = heartbeats.remove(key);
		if (beat != null) {
			handler.removeCallbacks(beat);
		}
	}

	/**
	 * Hands a reply (null on timeout) to the callback still waiting under seq.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void deliver(int seq, Response response) {
		// remove makes delivery at most once: whichever of reply and timeout comes later finds
		// nothing and does nothing.
		ResponseCallback callback = pending.remove(seq);
		if (callback != null) {
			callback.onResponse(response);
		}
	}

	private static Response decode(int command, byte[] data) {
		Class<?> type = XipRegistry.classFor(command);
		if (type == null) {
			Log.w(TAG, "no message class for command " + command);
			return null;
		}
		try {
			// Returns null for an unknown command or a body the codec rejects, and both callers
			// then drop the frame; a dropped reply leaves its callback to the timeout.
			return (Response) ByteBeanCodec.decode(data, type);
		} catch (RuntimeException e) {
			Log.e(TAG, "cannot decode command " + command, e);
			return null;
		}
	}
}
