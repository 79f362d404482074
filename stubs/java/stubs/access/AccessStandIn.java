// Stand-in (stubs/) for the game access server, for the tests and the start: not the real server.
package stubs.access;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellario.cac.maopao.communication.service.WanMsgService;
import com.mellario.cac.maopao.communication.service.WanMsgService.Frame;
import com.mellario.cac.maopao.passport.android.bean.bytebean.codec.ByteBeanCodec;
import com.mellario.cac.maopao.xip.AccessHeader;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.XipRegistry;
import com.mellario.cac.maopao.xip.message.LoginToken;
import com.mellario.cac.maopao.xip.message.MailTypeRequest;
import com.mellario.cac.maopao.xip.message.SendMailRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the game access server (XIP over TCP), for the tests and the start. It listens on
 * loopback, speaks the frames documented at the top of WanMsgService (and uses its writeFrame /
 * readFrame), accepts every access login (LoginToken 41258 → LOGIN_REPLY with error code 0), and
 * answers each request from the table in replies.json beside this file: the reply bean, built
 * with the project's own message classes and sent back with the request's seq, then the pushes
 * the request sets off (seq 0), or the next of its draws in turn. A request without an entry gets
 * no answer. The game table's requests (entering a room, ready, bids, quit) are played by
 * TablePlay instead. A mail box (MailTypeRequest) hands each mail of its list to a user once, as
 * the program keeps the headers it gets. Each sent mail (SendMailRequest) gets an id of its own,
 * counted on from the table's, and the time it was sent.
 * <p>
 * Use: {@code AccessStandIn server = AccessStandIn.start(0);} (0 = any free port), then
 * {@code server.writeIni(gamePath)} to point {@code <gamePath>/ipaddr.ini} (accessIp, accessPort)
 * at it before GameApplication.onCreate reads that file; {@code server.close()} at the end.
 */
public final class AccessStandIn {
	/** The table, relative to the project directory (the working directory of tests and start). */
	public static final File DATA = new File("stubs/java/stubs/access/replies.json");

	private static final String[] PACKAGES = { "com.mellario.cac.maopao.xip.message.",
			"com.mellario.cac.maopao.xip.bto.privateroom.", "com.mellario.cac.maopao.lottery.bto.message.",
			"com.mellario.cac.gangwu.bto.xip." };
	private static final Gson GSON = new Gson();

	private final ServerSocket server;
	private final JsonObject table;
	private final PrivateRooms privateRooms;
	/** The command of each request read after the access login, in order. */
	public final List<Integer> received = new CopyOnWriteArrayList<Integer>();
	/** Per skyId: "box:mailId" of each mail that user has been handed. */
	private final Map<Integer, Set<String>> delivered = new ConcurrentHashMap<Integer, Set<String>>();
	/** How many mails have been sent through this server. */
	private final AtomicLong sentMails = new AtomicLong();

	private AccessStandIn(ServerSocket server, JsonObject table) {
		this.server = server;
		this.table = table;
		this.privateRooms = new PrivateRooms(table);
	}

	public static AccessStandIn start(int port) throws IOException {
		return start(port, DATA);
	}

	public static AccessStandIn start(int port, File data) throws IOException {
		JsonObject table;
		try (InputStream in = new FileInputStream(data)) {
			table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		final AccessStandIn standIn = new AccessStandIn(
				new ServerSocket(port, 8, InetAddress.getLoopbackAddress()), table);
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				standIn.accept();
			}
		}, "access-stand-in");
		accept.setDaemon(true);
		accept.start();
		return standIn;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/**
	 * Sets accessIp / accessPort in {@code <gamePath>/ipaddr.ini}, keeping its other keys.
	 */
	public void writeIni(File gamePath) throws IOException {
		gamePath.mkdirs();
		File ini = new File(gamePath, "ipaddr.ini");
		Properties prop = new Properties();
		if (ini.exists()) {
			try (InputStream in = new FileInputStream(ini)) {
				prop.load(in);
			}
		}
		prop.setProperty("accessIp", "127.0.0.1");
		prop.setProperty("accessPort", String.valueOf(getPort()));
		try (OutputStream out = new FileOutputStream(ini)) {
			prop.store(out, null);
		}
	}

	public void close() throws IOException {
		server.close();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				Thread client = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(socket);
					}
				}, "access-stand-in-client");
				client.setDaemon(true);
				client.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			Frame frame = WanMsgService.readFrame(in);
			if (frame == null || frame.header.getCommand() != XipRegistry.commandOf(LoginToken.class)) {
				return;
			}
			LoginToken login = ByteBeanCodec.decode(frame.body, LoginToken.class);
			log("login skyId " + login.getSkyId());
			WanMsgService.writeFrame(out, 0, new AccessHeader(WanMsgService.LOGIN_REPLY, 0, 0, (short) 0),
					ByteBeanCodec.encode(new ResultMessage()));
			TablePlay table = new TablePlay(login.getSkyId());
			Set<String> delivered = this.delivered.computeIfAbsent(login.getSkyId(), id -> ConcurrentHashMap.newKeySet());
			int[] drawn = { 0 };
			while ((frame = WanMsgService.readFrame(in)) != null) {
				received.add(frame.header.getCommand());
				if (!table.answer(out, frame)) {
					answer(out, frame, delivered, drawn);
				}
			}
		} catch (IOException e) {
			log("connection closed: " + e);
		}
	}

	/**
	 * delivered: "box:mailId" of each mail this connection's user has been handed; drawn: how many
	 * draws this connection has had.
	 */
	private void answer(DataOutputStream out, Frame request, Set<String> delivered, int[] drawn) throws IOException {
		if (privateRooms.answer(out, request)) {
			return;
		}
		AccessHeader header = request.header;
		JsonElement entry = table.get(String.valueOf(header.getCommand()));
		if (entry == null) {
			log(header.getCommand() + " ignored");
			return;
		}
		JsonObject rule = entry.getAsJsonObject();
		if (rule.has("reply")) {
			JsonObject reply = rule.getAsJsonObject("reply");
			if (header.getCommand() == XipRegistry.commandOf(MailTypeRequest.class)) {
				int box = ByteBeanCodec.decode(request.body, MailTypeRequest.class).getMailType();
				JsonArray mails = new JsonArray();
				for (JsonElement mail : reply.getAsJsonArray("mailList")) {
					if (delivered.add(box + ":" + mail.getAsJsonObject().get("mailId"))) {
						mails.add(mail);
					}
				}
				reply = reply.deepCopy();
				reply.add("mailList", mails);
			} else if (header.getCommand() == XipRegistry.commandOf(SendMailRequest.class)) {
				reply = reply.deepCopy();
				reply.addProperty("mailId", reply.get("mailId").getAsLong() + sentMails.getAndIncrement());
				reply.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
			send(out, request.seq, header, reply);
		}
		if (rule.has("push")) {
			for (JsonElement push : rule.getAsJsonArray("push")) {
				send(out, 0, header, push.getAsJsonObject());
			}
		}
		if (rule.has("draws")) {
			JsonArray draws = rule.getAsJsonArray("draws");
			send(out, 0, header, draws.get(drawn[0]++ % draws.size()).getAsJsonObject());
		}
	}

	/**
	 * Sends one bean described by the table, under the request's module, destination and flags.
	 */
	private void send(DataOutputStream out, int seq, AccessHeader request, JsonObject spec) throws IOException {
		String name = spec.get("bean").getAsString();
		Class<?> type = beanClass(name);
		if (type == null) {
			log(request.getCommand() + ": no class " + name + " in this build, not sent");
			return;
		}
		Object bean = build(type, spec);
		int command = XipRegistry.commandOf(type);
		log(request.getCommand() + (seq != 0 ? " -> " : " pushes ") + command + " " + name);
		WanMsgService.writeFrame(out, seq,
				new AccessHeader(command, request.getModuleId(), request.getDestId(), request.getFlags()),
				ByteBeanCodec.encode(bean));
	}

	private static Class<?> beanClass(String name) {
		if (name.indexOf('.') >= 0) {
			return load(name);
		}
		for (String pkg : PACKAGES) {
			Class<?> type = load(pkg + name);
			if (type != null) {
				return type;
			}
		}
		return null;
	}

	private static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * A bean of type with each value of spec set through its setter (else its field); keys
	 * starting with "_" and "bean" are not values.
	 */
	static Object build(Class<?> type, JsonObject spec) {
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object bean = constructor.newInstance();
			for (Map.Entry<String, JsonElement> e : spec.entrySet()) {
				String key = e.getKey();
				if (!key.equals("bean") && !key.startsWith("_")) {
					set(bean, key, e.getValue());
				}
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot build " + type.getName(), e);
		}
	}

	private static void set(Object bean, String key, JsonElement value) throws ReflectiveOperationException {
		String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
		for (Method m : bean.getClass().getMethods()) {
			if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
				m.invoke(bean, value(m.getParameterTypes()[0], value));
				return;
			}
		}
		for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(key);
				f.setAccessible(true);
				f.set(bean, value(f.getType(), value));
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(bean.getClass().getName() + "." + key);
	}

	private static Object value(Class<?> type, JsonElement value) {
		if (type.isArray() && isBean(type.getComponentType())) {
			JsonArray list = value.getAsJsonArray();
			Object array = Array.newInstance(type.getComponentType(), list.size());
			for (int i = 0; i < list.size(); i++) {
				Array.set(array, i, build(type.getComponentType(), list.get(i).getAsJsonObject()));
			}
			return array;
		}
		if (isBean(type)) {
			return build(type, value.getAsJsonObject());
		}
		return GSON.fromJson(value, type);
	}

	private static boolean isBean(Class<?> type) {
		return !type.isPrimitive() && !type.isArray() && !type.getName().startsWith("java.");
	}

	private static void log(String line) {
		System.err.println("[access stand-in] " + line);
	}
}
