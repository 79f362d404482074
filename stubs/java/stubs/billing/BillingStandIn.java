/*
 * Stand-in for the billing server that the pay client (com.mellario.pay, used by the charge
 * center com.mellario.charge and the lobby's image.ChargeApi) talks to over HTTP/JSON.
 * It listens on 127.0.0.1 (a free port) under /api/1.0/; point the client at baseUrl() through
 * ipaddr.ini chargeURL (NetworkConfig.chargeUrl). Every request must carry a valid OAuth 1.0
 * HMAC-SHA1 signature for the key and secret given to the constructor (401 otherwise).
 * The five calls, answered in the JSON the client's models read:
 *   GET  android/cardUI/index/{skyid}/{appid}           main menu (a card grid and a history grid)
 *   GET  android/cardUI/fun/{skyid}/{appid}?funTypeId    card menu (amounts, lengths, tips)
 *   POST android/cardOrder                               card order: stored under a new skyChargeId
 *   GET  android/paymentHistory/{skyid}/{skyChargeId}    one order's status
 *   GET  android/paymentHistory/{skyid}?days&startIndex&itemsPerPage   order history, newest first
 * plus GET /img/{name} for the grid icons. Every order stays unpaid until the test's own call
 * markPaid(skyChargeId) marks it paid.
 */
package stubs.billing;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.oauth.OAuth;
import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.signature.OAuthSignatureMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class BillingStandIn {

	/** One card order as the stand-in keeps it. */
	public static final class Order {
		public final String skyChargeId;
		public final String skyid;
		public final int amount; // yuan
		public final String cardNum;
		public final Date createTime = new Date();
		public volatile boolean paid;

		Order(String skyChargeId, String skyid, int amount, String cardNum) {
			this.skyChargeId = skyChargeId;
			this.skyid = skyid;
			this.amount = amount;
			this.cardNum = cardNum;
		}
	}

	private static final String BASE = "/api/1.0/";
	private final Gson gson = new Gson();
	private final OAuthAccessor accessor;
	private final HttpServer server;
	private final List<Order> orders = new ArrayList<Order>();

	public BillingStandIn(String consumerKey, String consumerSecret) throws IOException {
		accessor = new OAuthAccessor(new OAuthConsumer(null, consumerKey, consumerSecret, null));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Order> orders() {
		return new ArrayList<Order>(orders);
	}

	/** The test's own call: the order is paid from now on. */
	public synchronized void markPaid(String skyChargeId) {
		find(skyChargeId).paid = true;
	}

	private Order find(String skyChargeId) {
		for (Order order : orders) {
			if (order.skyChargeId.equals(skyChargeId)) {
				return order;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				// grid icons: any small PNG will do
				try (InputStream in = getClass().getResourceAsStream("/com/mellario/charge/res/success.png")) {
					send(exchange, 200, "image/png", in.readAllBytes());
				}
				return;
			}
			Map<String, String> query = new LinkedHashMap<String, String>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			List<OAuth.Parameter> params = OAuth.decodeForm(rawQuery);
			for (OAuth.Parameter p : params) {
				query.put(p.getKey(), p.getValue());
			}
			OAuthMessage message = new OAuthMessage(exchange.getRequestMethod(),
					"http://127.0.0.1:" + server.getAddress().getPort() + path, params);
			try {
				OAuthSignatureMethod.newSigner(message, accessor).validate(message);
			} catch (Exception e) {
				send(exchange, 401, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
				return;
			}
			List<String> seg = path.startsWith(BASE)
					? Arrays.asList(path.substring(BASE.length()).split("/")) : List.of();
			Object entry;
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			if (seg.size() == 5 && seg.get(1).equals("cardUI") && seg.get(2).equals("index")) {
				entry = mainMenu();
			} else if (seg.size() == 5 && seg.get(1).equals("cardUI") && seg.get(2).equals("fun")) {
				entry = cardMenu();
			} else if (seg.size() == 2 && seg.get(1).equals("cardOrder") && "POST".equals(exchange.getRequestMethod())) {
				Map<?, ?> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
				entry = cardOrder(body);
			} else if (seg.size() == 4 && seg.get(1).equals("paymentHistory")) {
				List<Object> list = new ArrayList<Object>();
				synchronized (this) {
					Order order = find(seg.get(3));
					if (order != null && order.skyid.equals(seg.get(2))) {
						list.add(json(order));
					}
				}
				entry = list;
				reply.put("totalResults", list.size());
				reply.put("startIndex", 0);
			} else if (seg.size() == 3 && seg.get(1).equals("paymentHistory")) {
				entry = history(seg.get(2), query, reply);
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			reply.put("entry", entry);
			send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Map<String, Object> mainMenu() {
		Map<String, Object> menu = new LinkedHashMap<String, Object>();
		menu.put("gridList", List.of(
				Map.of("imageUrl", imageUrl("card.png"), "title", "充值卡", "gridType", 1, "data", 1, "enable", true),
				Map.of("imageUrl", imageUrl("history.png"), "title", "充值记录", "gridType", 0, "data", 0, "enable", true)));
		menu.put("extVersion", 6);
		menu.put("msgCode", 0);
		return menu;
	}

	private String imageUrl(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + name;
	}

	private Map<String, Object> cardMenu() {
		Map<String, Object> cardInfo = new LinkedHashMap<String, Object>();
		cardInfo.put("cardIndex", 1);
		cardInfo.put("amountItems", List.of(10, 50, 100));
		cardInfo.put("constraints", List.of(Map.of("numLen", 17, "pwdLen", 18)));
		cardInfo.put("tipMap", Map.of("cardNumTip", "请输入17位卡号", "cardPwdTip", "请输入18位密码",
				"tip2", "请确认面额与卡面一致，选错面额可能造成损失。"));
		Map<String, Object> menu = new LinkedHashMap<String, Object>();
		menu.put("title", "充值卡充值");
		menu.put("cardInfo", cardInfo);
		menu.put("msgCode", 0);
		return menu;
	}

	private synchronized Map<String, Object> cardOrder(Map<?, ?> body) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		String cardNum = (String) body.get("cardNum");
		String cardPasswd = (String) body.get("cardPasswd");
		if (cardNum == null || cardNum.isEmpty() || cardPasswd == null || cardPasswd.isEmpty()) {
			result.put("needReInput", true);
			result.put("tip", "卡号和密码不能为空");
			return result;
		}
		Object skyid = body.get("skyid");
		Order order = new Order("C" + (orders.size() + 1),
				skyid == null ? "0" : String.valueOf(((Number) skyid).longValue()),
				body.get("cardAmount") == null ? 0 : ((Number) body.get("cardAmount")).intValue(), cardNum);
		orders.add(order);
		result.put("needReInput", false);
		result.put("skyChargeId", order.skyChargeId);
		result.put("tip", "您的充值请求已提交，订单号" + order.skyChargeId + "，请稍后查看充值结果。");
		result.put("msgCode", 0);
		return result;
	}

	private synchronized List<Object> history(String skyid, Map<String, String> query, Map<String, Object> reply) {
		int days = Integer.parseInt(query.getOrDefault("days", "30"));
		int start = Integer.parseInt(query.getOrDefault("startIndex", "0"));
		int size = Integer.parseInt(query.getOrDefault("itemsPerPage", "10"));
		long since = System.currentTimeMillis() - days * 24L * 3600 * 1000;
		List<Object> found = new ArrayList<Object>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order order = orders.get(i);
			if (order.skyid.equals(skyid) && order.createTime.getTime() >= since) {
				found.add(json(order));
			}
		}
		reply.put("totalResults", found.size());
		reply.put("startIndex", start);
		return new ArrayList<Object>(found.subList(Math.min(start, found.size()), Math.min(start + size, found.size())));
	}

	private static Map<String, Object> json(Order order) {
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		Map<String, Object> h = new LinkedHashMap<String, Object>();
		h.put("skyChargeId", order.skyChargeId);
		h.put("payType", "充值卡");
		h.put("paymentAccount", order.cardNum);
		h.put("createTime", iso.format(order.createTime));
		h.put("closed", order.paid);
		h.put("success", order.paid);
		h.put("statusCode", order.paid ? 4 : 1);
		h.put("status", order.paid ? "充值成功" : "未支付");
		h.put("remark", order.paid ? "充值成功" : "订单尚未支付");
		h.put("realAmount", order.paid ? order.amount * 100 : 0);
		h.put("msgCode", 0);
		return h;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
