/*
 * Android Service that owns the socket to the access server and bridges it to in-process clients.
 * onBind starts a one-time connect on the single writer thread, which opens the socket, starts a
 * reading thread and sends the login frame. Every later send from the binder is queued on that
 * same thread, so frames leave in call order. The reading thread handles the login reply and fans
 * every other frame out to the callbacks, so callbacks are called on that thread.
 */
package com.mellario.cac.maopao.communication.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mellario.cac.maopao.NetworkConfig;
import com.mellario.cac.maopao.communication.MsgLevel;
import com.mellario.cac.maopao.communication.aidl.MsgCallbackStub;
import com.mellario.cac.maopao.communication.aidl.MsgServiceStub;
import com.mellario.cac.maopao.passport.android.bean.bytebean.codec.ByteBeanCodec;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.xip.AccessHeader;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.message.LoginToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息服务: holds the one TCP connection to the game access server, at NetworkConfig.accessIp
 * : NetworkConfig.accessPort (ipaddr.ini accessIp / accessPort). A game names its subclass as
 * MSG_CLASS in assets/game.db; the loading screen binds it with the extras "skyId" (int) and
 * "token" (byte[]).
 * <p>
 * <b>Frames.</b> Both ways the stream is a run of frames, each (big-endian):
 * <pre>
 *  int     length    bytes after this field: 16 + body length
 *  int     seq       a request's number, chosen by the client; its reply carries the same number;
 *                    0 = a message that wants no reply, and every push
 *  ushort  command   the bean's command id, its {@code @FieldLayout} index
 *  int     moduleId  \
 *  int     destId     } the values of Response.addHeader (AccessHeader)
 *  short   flags     /
 *  byte[]  body      ByteBeanCodec.encode(bean)
 * </pre>
 * The access login is the first frame: LoginToken (41258: skyId, token length, token), seq 0,
 * header values 0. The server answers with command 41259 (LOGIN_REPLY) whose body is the error
 * header of ResultMessage (code 0 = logged in); only then are other frames answered. writeFrame
 * and readFrame are used by both ends (the access-server stand-in in stubs/ too).
 * <p>
 * Every frame in becomes onReply (seq not 0) or onPacket (a push) of each callback; a failed
 * connect or login becomes onError (a MsgLevel code), a lost connection onDisconnected.
 */
public abstract class WanMsgService extends Service {
	private static final String TAG = "WanMsgService";

	public static final int LOGIN_REPLY = 41259;

	private static final int CONNECT_TIMEOUT_MS = 10000;

	private final List<MsgCallbackStub> callbacks = new CopyOnWriteArrayList<MsgCallbackStub>();
	/**
	 * One thread runs the connect and login job first and then each queued send, so no frame is
	 * written before output is set or before the login frame.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private CurrentUser currentUser;
	private Socket socket;
	private DataOutputStream output;
	private boolean started;
	private volatile boolean loggedIn;
	private volatile boolean closed;
	/** A failed connect or login, told to callbacks added later. */
	private volatile String failure;

	private final MsgServiceStub binder = new MsgServiceStub() {

		@Override
		public void addCallback(MsgCallbackStub callback) {
			callbacks.add(callback);
			// A callback added after the login reply never sees that frame, so it is told
			// onConnected here; one added after a failed connect or login gets the stored error
			// instead.
			if (loggedIn) {
				callback.onConnected();
			} else if (failure != null) {
				callback.onError(MsgLevel.ERROR.getCode(), failure);
			}
		}

		@Override
		public void removeCallback(MsgCallbackStub callback) {
			callbacks.remove(callback);
		}

		@Override
		public void setCurrentUser(CurrentUser user) {
			currentUser = user;
		}

		@Override
		public CurrentUser getCurrentUser() {
			return currentUser;
		}

		@Override
		public void send(final int seq, final AccessHeader header, final byte[] data) {
			// Queued rather than written, so the caller's thread never blocks on the socket; while
			// not connected, write drops the frame.
			writer.execute(new Runnable() {
				@Override
				public void run() {
					write(seq, header, data);
				}
			});
		}
	};

	/** One frame as read from the stream. */
	public static final class Frame {
		public final int seq;
		public final AccessHeader header;
		public final byte[] body;

		public Frame(int seq, AccessHeader header, byte[] body) {
			this.seq = seq;
			this.header = header;
			this.body = body;
		}
	}

	public static void writeFrame(DataOutputStream out, int seq, AccessHeader header, byte[] body)
			throws IOException {
		synchronized (out) {
			// The length counts everything after itself: seq 4 + command 2 + moduleId 4 + destId 4
			// + flags 2 = 16, plus the body, so a 10-byte body gives 26.
			out.writeInt(16 + body.length);
			out.writeInt(seq);
			out.writeShort(header.getCommand());
			out.writeInt(header.getModuleId());
			out.writeInt(header.getDestId());
			out.writeShort(header.getFlags());
			out.write(body);
			out.flush();
		}
	}

	/**
	 * The next frame, or null at the end of the stream.
	 */
	public static Frame readFrame(DataInputStream in) throws IOException {
		int length;
		try {
			// End of stream is a clean end only before a frame starts; an EOF inside a frame
			// reaches the caller as EOFException.
			length = in.readInt();
		} catch (EOFException e) {
			return null;
		}
		int seq = in.readInt();
		int command = in.readUnsignedShort();
		AccessHeader header = new AccessHeader(command, in.readInt(), in.readInt(), in.readShort());
		// Subtracting 16 undoes the count written by writeFrame, so a frame of length 16 has an
		// empty body.
		byte[] body = new byte[length - 16];
		in.readFully(body);
		return new Frame(seq, header, body);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// skyId defaults to 0 and token may be null when the extras are missing; connect acts only
		// on the first bind.
		connect(intent.getIntExtra("skyId", 0), intent.getByteArrayExtra("token"));
		return binder;
	}

	@Override
	public void onDestroy() {
		// Set before the socket is closed, so the reading thread, which then ends with an
		// exception, does not report onDisconnected.
		closed = true;
		writer.shutdownNow();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		super.onDestroy();
	}

	/**
	 * Opens the connection once and logs in, off the main thread.
	 */
	private synchronized void connect(final int skyId, final byte[] token) {
		if (started) {
			return;
		}
		started = true;
		writer.execute(new Runnable() {
			@Override
			public void run() {
				// A missing address is reported as an error and leaves output null, so every later
				// send is dropped with a warning.
				if (NetworkConfig.accessIp == null || NetworkConfig.accessPort == null) {
					report("未设置接入服务器地址");
					return;
				}
				try {
					socket = new Socket();
					socket.connect(new InetSocketAddress(NetworkConfig.accessIp, NetworkConfig.accessPort),
							CONNECT_TIMEOUT_MS);
					output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
					final DataInputStream input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					new Thread(new Runnable() {
						@Override
						public void run() {
							read(input);
						}
					}, TAG).start();
				} catch (IOException e) {
					Log.e(TAG, "connect", e);
					report("无法连接服务器");
					return;
				}
				LoginToken login = new LoginToken();
				login.setSkyId(skyId);
				// A missing token is sent as an empty array, so the login frame is still well
				// formed.
				login.setToken(token == null ? new byte[0] : token);
				login.addHeader(0, 0, (short) 0);
				write(0, login.getHeader(), ByteBeanCodec.encode(login));
			}
		});
	}

	private void write(int seq, AccessHeader header, byte[] data) {
		if (output == null) {
			Log.w(TAG, "not connected, dropped command " + header.getCommand());
			return;
		}
		try {
			writeFrame(output, seq, header, data);
		} catch (IOException e) {
			// the reading thread reports the lost connection
			Log.e(TAG, "write", e);
		}
	}

	private void read(DataInputStream input) {
		try {
			Frame frame;
			while ((frame = readFrame(input)) != null) {
				int command = frame.header.getCommand();
				// The login reply is handled here and never passed to callbacks. A non-zero code
				// reports the message and ends the loop, marking closed so no onDisconnected
				// follows the error.
				if (command == LOGIN_REPLY) {
					ResultMessage result = ByteBeanCodec.decode(frame.body, ResultMessage.class);
					if (result.getErrorCode() != 0) {
						report(result.getErrorMessage());
						closed = true;
						break;
					}
					loggedIn = true;
					for (MsgCallbackStub callback : callbacks) {
						callback.onConnected();
					}
				} else {
					for (MsgCallbackStub callback : callbacks) {
						// seq picks the callback method: a non-zero seq was chosen by a client's
						// send and goes to onReply, and zero goes to onPacket as a push.
						if (frame.seq != 0) {
							callback.onReply(frame.seq, command, frame.header, frame.body);
						} else {
							callback.onPacket(command, frame.header, frame.body);
						}
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "read", e);
		} finally {
			// Runs on every exit (end of stream, IO error or failed login), so loggedIn is cleared
			// and callbacks added afterwards are not told onConnected.
			loggedIn = false;
			try {
				socket.close();
			} catch (IOException e) {
			}
			if (!closed) {
				for (MsgCallbackStub callback : callbacks) {
					callback.onDisconnected();
				}
			}
		}
	}

	private void report(String msg) {
		// Stored before the fan-out, so a callback registering at the same time gets the error
		// either from this loop or from addCallback.
		failure = msg;
		for (MsgCallbackStub callback : callbacks) {
			callback.onError(MsgLevel.ERROR.getCode(), msg);
		}
	}
}
