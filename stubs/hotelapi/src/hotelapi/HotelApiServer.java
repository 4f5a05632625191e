// Stand-in for the hotel API server: serves feeds from stubs/hotelapi/data and checks the app's posts.
package hotelapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a local HTTP server on a free loopback port that answers the app's hotel API calls from
 * files under stubs/hotelapi/data, replacing {host} in text files with the server's own URL. Feed
 * and post paths need the apikey passed to start, or they get a 403. Feeds are read per hotelID,
 * and notifFeed keeps only entries whose _uniqueID matches udid. Posts to booking.ashx and
 * con_message.ashx are checked field by field and answered with a JSON result; accepted posts are
 * kept by file name so getPosts can return them, while other paths serve images or pages.
 */
public class HotelApiServer {
	private static final Path DATA = Paths.get("stubs/hotelapi/data");
	/** The message type names of APIMessageType, by index. */
	private static final String[] MESSAGE_TYPES = {"Message", "ServiceOrder", "Taxi", "HouseKeeping", "CheckBill", "ServiceBooking", "CommentCard"};
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);

	private final HttpServer server;
	private final String apiKey;
	private final Map<String, List<Map<String, String>>> posts = new HashMap<>();

	private HotelApiServer(String apiKey) throws IOException {
		this.apiKey = apiKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static HotelApiServer start(String apiKey) throws IOException {
		return new HotelApiServer(apiKey);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized List<Map<String, String>> getPosts(String file) {
		return new ArrayList<>(posts.getOrDefault(file, new ArrayList<>()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			boolean feed = path.startsWith("/feeds/");
			if (feed || path.startsWith("/posts/")) {
				if (!apiKey.equals(q.get("apikey"))) {
					send(ex, 403, "text/plain", "wrong apikey");
				} else if (feed) {
					serveFeed(ex, path.substring(7), q);
				} else {
					servePost(ex, path.substring(7), q);
				}
			} else if (path.startsWith("/images/")) {
				serveFile(ex, DATA.resolve(path.substring(1)), "image/png");
			} else {
				String type = path.endsWith(".xml") || path.endsWith(".rss") ? "application/rss+xml" : "text/html";
				serveFile(ex, DATA.resolve("pages" + path), type);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private void serveFeed(HttpExchange ex, String file, Map<String, String> q) throws IOException {
		if (file.equals("moreinfo.ashx")) {
			// the app opens this one in the browser
			serveFile(ex, DATA.resolve(q.get("hotelID") + "/moreinfo.html"), "text/html");
			return;
		}
		Path f = DATA.resolve(q.get("hotelID") + "/" + file.replace(".ashx", ".json"));
		if (!Files.isRegularFile(f)) {
			send(ex, 404, "text/plain", "no feed " + f);
			return;
		}
		String json = Files.readString(f).replace("{host}", getUrl());
		if (file.equals("notifFeed.ashx")) {
			// the file holds every device's messages; only this device's are sent
			JsonObject root = JsonParser.parseString(json).getAsJsonObject();
			JsonArray mine = new JsonArray();
			for (JsonElement m : root.getAsJsonArray("notifData")) {
				if (m.getAsJsonObject().get("_uniqueID").getAsString().equals(q.get("udid")))
					mine.add(m);
			}
			root.add("notifData", mine);
			json = root.toString();
		}
		send(ex, 200, "application/json", json);
	}

	private void servePost(HttpExchange ex, String file, Map<String, String> q) throws IOException {
		String wrong;
		String key;
		String title;
		String message;
		if (file.equals("booking.ashx")) {
			key = "bookingResult";
			wrong = checkBooking(q);
			title = "Booking request";
			message = wrong != null ? null : String.format("Thank you %s: your request for %s room(s) from %s to %s has been received. We will reply to %s.",
					q.get("name"), q.get("numrooms"), q.get("arr"), q.get("dep"), q.get("email"));
		} else if (file.equals("con_message.ashx")) {
			key = "conResult";
			wrong = checkMessage(q);
			title = "Message";
			message = wrong != null ? null : String.format("Thank you %s: your %s message for room %s has been received.",
					q.get("fullname"), MESSAGE_TYPES[Integer.parseInt(q.get("rt"))], q.get("roomID"));
		} else {
			send(ex, 404, "text/plain", "no post " + file);
			return;
		}
		JsonObject result = new JsonObject();
		result.addProperty("result", wrong == null);
		result.addProperty("title", title + (wrong == null ? " sent" : " refused"));
		result.addProperty("message", wrong == null ? message : "Invalid parameter: " + wrong);
		if (wrong == null) {
			synchronized (this) {
				posts.computeIfAbsent(file, k -> new ArrayList<>()).add(q);
			}
		}
		JsonObject root = new JsonObject();
		root.add(key, result);
		send(ex, 200, "application/json", root.toString());
	}

	/** Returns the name of the first wrong booking parameter, or null. */
	private static String checkBooking(Map<String, String> q) {
		if (blank(q.get("name")))
			return "name";
		if (blank(q.get("email")) || !q.get("email").contains("@"))
			return "email";
		for (String n : new String[] {"numrooms", "numadults", "numchild"}) {
			if (q.get(n) == null || !q.get(n).matches("\\d+"))
				return n;
		}
		LocalDate arr = date(q.get("arr"));
		if (arr == null)
			return "arr";
		LocalDate dep = date(q.get("dep"));
		if (dep == null || dep.isBefore(arr))
			return "dep";
		return null;
	}

	/** Returns the name of the first wrong message parameter, or null. */
	private static String checkMessage(Map<String, String> q) {
		for (String n : new String[] {"fullname", "roomID", "tel"}) {
			if (blank(q.get(n)))
				return n;
		}
		String rt = q.get("rt");
		// rt must be a single digit below the count of MESSAGE_TYPES, so 7 is refused; servePost
		// then uses it as an index into that array.
		if (rt == null || !rt.matches("\\d") || Integer.parseInt(rt) >= MESSAGE_TYPES.length)
			return "rt";
		if (blank(q.get("message")))
			return "message";
		return null;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static LocalDate date(String s) {
		try {
			return LocalDate.parse(s, DATE);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private void serveFile(HttpExchange ex, Path f, String type) throws IOException {
		if (!Files.isRegularFile(f)) {
			send(ex, 404, "text/plain", "not found");
		} else if (type.equals("image/png")) {
			send(ex, 200, type, Files.readAllBytes(f));
		} else {
			send(ex, 200, type, Files.readString(f).replace("{host}", getUrl()));
		}
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
