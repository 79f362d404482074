// Stand-in (stubs/) for the game update server, for the tests and the start: not the real server.
package stubs.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the game update server (AppConfig.updateUrl, set by ipaddr.ini {@code updateURL})
 * on loopback, for tests and the start. Not the real server; it speaks what DownloadManager asks:
 * <ul>
 * <li>{@code GET /update?appId&gameId&version&imsi&imei&ip} answers
 * {@code <update need="0|1" force="0|1" size=".." url="..">message</update>}: need when the
 * offered version, dots left out, is a higher number than the given {@code version} (the app's
 * version name without dots); force as offered. Nothing offered: need="0".</li>
 * <li>{@code GET /update.apk}: the offered package, a small unsigned zip (so the splash's
 * signature check refuses it).</li>
 * </ul>
 * {@code UpdateStandIn.start(0)} (any free port), {@code offer("1.0.1", true, "...")}, then
 * {@code writeIni(gamePath)} sets {@code updateURL} in {@code <game path>/ipaddr.ini}.
 */
public final class UpdateStandIn {

	private final HttpServer server;
	private volatile String version;
	private volatile boolean force;
	private volatile String message = "";

	private UpdateStandIn(HttpServer server) {
		this.server = server;
	}

	public static UpdateStandIn start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final UpdateStandIn standIn = new UpdateStandIn(server);
		server.createContext("/update", standIn::check);
		server.createContext("/update.apk", standIn::apk);
		server.start();
		return standIn;
	}

	/** Offers a newer version (null: none). */
	public void offer(String version, boolean force, String message) {
		this.version = version;
		this.force = force;
		this.message = message;
	}

	/** The check address for ipaddr.ini {@code updateURL}. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
	}

	public void writeIni(File gamePath) throws IOException {
		gamePath.mkdirs();
		File ini = new File(gamePath, "ipaddr.ini");
		Properties prop = new Properties();
		if (ini.exists()) {
			try (InputStream in = new FileInputStream(ini)) {
				prop.load(in);
			}
		}
		prop.setProperty("updateURL", getUrl());
		try (OutputStream out = new FileOutputStream(ini)) {
			prop.store(out, null);
		}
	}

	public void close() {
		server.stop(0);
	}

	private void check(HttpExchange exchange) throws IOException {
		String given = "";
		String query = exchange.getRequestURI().getQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith("version=")) {
				given = pair.substring(8);
			}
		}
		String offered = version;
		boolean need = offered != null && number(offered) > number(given);
		String xml = "<update need=\"" + (need ? 1 : 0) + "\" force=\"" + (need && force ? 1 : 0) + "\" size=\""
				+ (need ? apk().length : 0) + "\" url=\"http://127.0.0.1:" + server.getAddress().getPort()
				+ "/update.apk\">" + (need ? escape(message) : "") + "</update>";
		send(exchange, xml.getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
	}

	private void apk(HttpExchange exchange) throws IOException {
		send(exchange, apk(), "application/vnd.android.package-archive");
	}

	private byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(("update " + version).getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static long number(String version) {
		String digits = version.replaceAll("[^0-9]", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
