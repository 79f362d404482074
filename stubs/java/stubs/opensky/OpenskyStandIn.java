// Stand-in (stubs/) for the opensky server, for the tests and the start: not the real server.
package stubs.opensky;

import android.skymobi.bean.UuidBean;
import android.skymobi.bean.tlv.TlvAttribute;
import android.skymobi.bean.tlv.TlvCodec;
import android.skymobi.bean.tlv.TlvEncoder;
import android.skymobi.bean.tlv.TlvMessage;

import com.mellario.opensky.andriodho.coder.util.PacketUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the opensky server (com.mellario.opensky): auto-register, score upload, achievement
 * unlock, PK score upload, random challenge and platform version check, over HTTP on loopback.
 *
 * The SDK finds it through the server override file it reads (GetAddressUtil:
 * {@code <external storage>/opensky/4000002/cache/opensky_server_01102}), which holds the base
 * address {@link #start} returns. Each POST body is a PacketUtil frame around a TLV message
 * (MessageCodec); each reply is one too. The messages are read and written through this server's
 * own view of the SDK's beans below (same tags). Result code 200 is success; other codes are the
 * SDK's ErrorMsg values.
 *
 * Requests of the SDK's data-manager stack (register, PK upload, random challenge) carry the
 * SkySafe verify code as token (tag 1004). It is recomputed here from the package name of the app
 * served, the way the skysafe stand-in computes it (stubs/native/skysafe.c), and a missing or
 * different code is answered 10004.
 */
public final class OpenskyStandIn {

	public static final int OK = 200;
	public static final int TOKEN_EXPIRED = 505;
	public static final int APP_CHECK_FAILED = 10004;

	/** The version the version check reports. */
	public static final int VERSION_CODE = 2;
	public static final String VERSION_NAME = "1.1.0";

	/** The stand-in champion every PK barrier starts with. */
	public static final String CHAMPION = "擂主";
	public static final int CHAMPION_SCORE = 100;

	private final String packageName;
	private HttpServer server;

	private final Map<Long, String[]> users = new HashMap<>(); // skyId -> ticket, nick name
	private final Map<Long, Set<Integer>> achievements = new HashMap<>();
	private final Map<Integer, Object[]> champions = new HashMap<>(); // barrier -> nick, score
	private final Map<String, Integer> requests = new HashMap<>();
	private String platformCode;
	private long nextSkyId = 10001;

	/** @param packageName the package of the app served, whose verify code PK and register need */
	public OpenskyStandIn(String packageName) {
		this.packageName = packageName;
	}

	/** Listens on 127.0.0.1 (port 0 = any free port); returns the base address for the SDK. */
	public synchronized String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized int port() {
		return server.getAddress().getPort();
	}

	public synchronized void stop() {
		server.stop(0);
	}

	/** How many requests reached each path. */
	public synchronized int requests(String path) {
		Integer n = requests.get(path);
		return n == null ? 0 : n;
	}

	/** The platform (channel) code the last version check carried. */
	public synchronized String platformCode() {
		return platformCode;
	}

	/** The verify code of a package, as skysafe.c computes it, in ApkVerifyCodeUtil's hex. */
	public static String verifyCode(String packageName) {
		long hash = 0xcbf29ce484222325L;
		for (byte b : packageName.getBytes(StandardCharsets.UTF_8)) {
			hash ^= b & 0xff;
			hash *= 0x100000001b3L;
		}
		return String.format("%016X", hash);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.put(path, requests(path) + 1);
		byte[] body = PacketUtil.unpack(exchange.getRequestBody().readAllBytes());
		Reply reply;
		if (body == null) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		} else if (path.equals("/androidho/pass/autoRegister.do")) {
			reply = register(decode(body, Seen.class));
		} else if (path.equals("/androidho/point/uploadPoint.do")) {
			reply = points(decode(body, PointsSeen.class));
		} else if (path.equals("/androidho/achievement/unlockAchievement.do")) {
			reply = unlock(decode(body, UnlockSeen.class));
		} else if (path.equals("/offpk/pk/uploadPkScore.do")) {
			reply = pk(decode(body, PkSeen.class));
		} else if (path.equals("/offpk/pk/challengeRandom.do")) {
			reply = challenge(decode(body, Seen.class));
		} else if (path.equals("/androidho/version/checkVersion.do")) {
			platformCode = decode(body, VersionSeen.class).platformCode;
			VersionReply version = new VersionReply();
			version.version = new VersionInfo();
			reply = version;
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] out = PacketUtil.pack(new TlvEncoder().encode(reply));
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static <T extends Seen> T decode(byte[] body, Class<T> type) {
		return type.cast(new TlvCodec(Collections.<String>emptyList()).decode(body, type));
	}

	/** null when the token is the app's verify code, else the 10004 reply. */
	private Reply checkApp(Seen request) {
		return verifyCode(packageName).equals(request.token) ? null
				: new Reply(APP_CHECK_FAILED, "平台检验未通过，拒绝访问！");
	}

	/** The user of a request (skyId and ticket), or null. */
	private String[] user(Seen request) {
		String[] user = request.skyId == null ? null : users.get(request.skyId);
		return user != null && user[0].equals(request.ticketId) ? user : null;
	}

	private Reply register(Seen request) {
		Reply refused = checkApp(request);
		if (refused != null) {
			return refused;
		}
		long skyId = nextSkyId++;
		users.put(skyId, new String[] {"T" + skyId, "游客" + skyId});
		// UserRegisterDataManager reads these crossed: the session id from the token, the ticket
		// from accountName and the user name from sessionToken.
		RegisterReply reply = new RegisterReply();
		reply.token = "S" + skyId;
		reply.userId = skyId;
		reply.accountName = "T" + skyId;
		reply.sessionToken = "guest" + skyId;
		reply.nickName = "游客" + skyId;
		reply.gender = 0;
		return reply;
	}

	private Reply points(PointsSeen request) {
		String[] user = user(request);
		if (user == null) {
			return new Reply(TOKEN_EXPIRED, "您尚未登录或者登录过期");
		}
		PointsReply reply = new PointsReply();
		reply.message = user[1];
		for (PointSeen point : request.points) {
			reply.points += point.value;
		}
		reply.timestamp = System.currentTimeMillis();
		return reply;
	}

	private Reply unlock(UnlockSeen request) {
		String[] user = user(request);
		if (user == null) {
			return new Reply(TOKEN_EXPIRED, "您尚未登录或者登录过期");
		}
		Set<Integer> done = achievements.computeIfAbsent(request.skyId, k -> new HashSet<>());
		UnlockReply reply = new UnlockReply();
		StringBuilder names = new StringBuilder();
		for (AchievementSeen achievement : request.achlist) {
			names.append(names.length() == 0 ? "" : ",").append("成就").append(achievement.id);
			if (done.add(achievement.id)) {
				reply.rewardPoints += 10;
			}
		}
		reply.successAchlist = names.toString();
		return reply;
	}

	private Reply pk(PkSeen request) {
		Reply refused = checkApp(request);
		if (refused != null) {
			return refused;
		}
		String[] user = user(request);
		if (user == null) {
			return new Reply(TOKEN_EXPIRED, "您尚未登录或者登录过期");
		}
		// UploadPkScores passes (score, barrier, appId) to setData(pkId, score, playerId, ...),
		// so the score comes as pkId and the barrier as score.
		int score = request.pkId;
		Object[] champion = champions.getOrDefault(request.score, new Object[] {CHAMPION, CHAMPION_SCORE});
		PkReply reply = new PkReply();
		reply.score = score;
		reply.nickName = (String) champion[0];
		reply.fRank = 2;
		if (score > (Integer) champion[1]) {
			reply.result = 1;
			reply.tRank = 1;
			champions.put(request.score, new Object[] {user[1], score});
		} else {
			reply.result = -1;
			reply.tRank = 2;
		}
		return reply;
	}

	private Reply challenge(Seen request) {
		Reply refused = checkApp(request);
		if (refused != null) {
			return refused;
		}
		if (user(request) == null) {
			return new Reply(TOKEN_EXPIRED, "您尚未登录或者登录过期");
		}
		ChallengeReply reply = new ChallengeReply();
		reply.random = "R" + request.skyId + "-" + System.nanoTime();
		return reply;
	}

	// ---- the server's view of the SDK's messages ----

	/** What every request carries (AbstractRequest). */
	static class Seen extends UuidBean implements TlvMessage {
		@TlvAttribute(tag = 4) String sessionId;
		@TlvAttribute(tag = 105) Long skyId;
		@TlvAttribute(tag = 102) String appId;
		@TlvAttribute(tag = 107) String ticketId;
		@TlvAttribute(tag = 1004) String token;
	}

	/** PointUploadRequest. */
	static class PointsSeen extends Seen {
		@TlvAttribute(tag = 120002102) ArrayList<PointSeen> points = new ArrayList<>();
	}

	static class PointSeen {
		@TlvAttribute(tag = 120002004) int id;
		@TlvAttribute(tag = 120002005) int value;
	}

	/** UnlockAchievementRequest. */
	static class UnlockSeen extends Seen {
		@TlvAttribute(tag = 120002201) ArrayList<AchievementSeen> achlist = new ArrayList<>();
	}

	static class AchievementSeen {
		@TlvAttribute(tag = 120002202) int id;
	}

	/** UploadPkScoreRequest. */
	static class PkSeen extends Seen {
		@TlvAttribute(tag = 1702) Integer pkId;
		@TlvAttribute(tag = 1703) Integer score;
	}

	/** PlaformVerCheckRequest. */
	static class VersionSeen extends Seen {
		@TlvAttribute(tag = 120001901) String platformCode;
	}

	/** AbstractResponse; also the error reply. */
	@TlvAttribute(tag = 2000001)
	static class Reply extends UuidBean implements TlvMessage {
		@TlvAttribute(tag = 4) String token;
		@TlvAttribute(tag = 0) int resultCode = OK;
		@TlvAttribute(tag = 1) String resultMessage = "成功";

		Reply() {
		}

		Reply(int resultCode, String resultMessage) {
			this.resultCode = resultCode;
			this.resultMessage = resultMessage;
		}
	}

	/** AutoRegisterResponse. */
	@TlvAttribute(tag = 2200001)
	static class RegisterReply extends Reply {
		@TlvAttribute(tag = 220000101) Long userId;
		@TlvAttribute(tag = 220000102) String accountName;
		@TlvAttribute(tag = 220000103) String sessionToken;
		@TlvAttribute(tag = 220000107) String nickName;
		@TlvAttribute(tag = 220000108) Integer gender;
	}

	/** PointUploadResponse. */
	@TlvAttribute(tag = 2200021)
	static class PointsReply extends Reply {
		@TlvAttribute(tag = 220002103) String message;
		@TlvAttribute(tag = 220002101) int points;
		@TlvAttribute(tag = 220002102) long timestamp;
	}

	/** UnlockAchievementResponse. */
	@TlvAttribute(tag = 2200022)
	static class UnlockReply extends Reply {
		@TlvAttribute(tag = 220002201) String successAchlist;
		@TlvAttribute(tag = 220002202) int rewardPoints;
	}

	/** UploadPkScoreResponse. */
	@TlvAttribute(tag = 1706)
	static class PkReply extends Reply {
		@TlvAttribute(tag = 1707) byte result;
		@TlvAttribute(tag = 1710) Integer score;
		@TlvAttribute(tag = 1715) Integer fRank;
		@TlvAttribute(tag = 1716) Integer tRank;
		@TlvAttribute(tag = 1717) String nickName;
	}

	/** ChallengeRandomResponse. */
	@TlvAttribute(tag = 1102)
	static class ChallengeReply extends Reply {
		@TlvAttribute(tag = 1103) String random;
	}

	/** PlaformVerCheckResponse and its Version. */
	@TlvAttribute(tag = 2200019)
	static class VersionReply extends Reply {
		@TlvAttribute(tag = 220001901) VersionInfo version;
	}

	static class VersionInfo {
		@TlvAttribute(tag = 220001902) int versionCode = VERSION_CODE;
		@TlvAttribute(tag = 220001903) String versionName = VERSION_NAME;
	}
}
