/*
 * Small working replacement of the court's web server, for runs and tests here (the real server
 * can't be had). It serves on 127.0.0.1 the contracts the app calls, from the data file
 * court-data.json on the class path: paged, filtered lists, item bodies, map points, the case
 * password check and lookup with each case's sections, posted messages (kept in memory) and the
 * court's pages and images.
 */
package com.hb.court.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the court's HTTP contracts on the loopback address from a JSON data file loaded once at
 * construction. The constructor flattens every list's items into one in-memory list, tagging each
 * item with its list's path and channel. That list backs list pages, item bodies and the check for
 * whether a path is a list. handle routes each request by path in a fixed order, using query and
 * form-body parameters together. Posted messages are appended to the same list, so later list and
 * detail requests return them. start must be called before url or stop.
 */
public class CourtServer {
	private static final String PUBLISH = "/api/publish/";
	/**
	 * Posted messages get this path, so once anything is posted this path is served as a list even
	 * if the data file has no list for it.
	 */
	private static final String MESSAGES = "/api/yzxx/list.do";
	/**
	 * Fields copied into each list entry; body is left out, so full text comes only from
	 * infodetail.do, and fields an item lacks are omitted.
	 */
	private static final String[] SUMMARY = { "id", "title", "day", "description", "img", "source" };
	private static final String HTML = "text/html; charset=utf-8";
	private static final String TEXT = "text/plain; charset=utf-8";

	private final JSONObject data;
	private final List<JSONObject> items = new ArrayList<JSONObject>();
	private HttpServer server;
	/**
	 * Counts posts since construction, numbering ids msg-posted-1, msg-posted-2 and so on.
	 */
	private int posted;

	public CourtServer() throws IOException, JSONException {
		data = new JSONObject(new String(resource("court-data.json"), StandardCharsets.UTF_8));
		JSONArray lists = data.getJSONArray("lists");
		for (int i = 0; i < lists.length(); i++) {
			JSONObject list = lists.getJSONObject(i);
			JSONArray listItems = list.getJSONArray("items");
			for (int j = 0; j < listItems.length(); j++) {
				JSONObject item = listItems.getJSONObject(j);
				// putOpt with a null channel leaves the key out, so optString later reads "" for
				// such items.
				item.put("path", list.getString("path"));
				item.putOpt("channelid", list.optString("channelid", null));
				items.add(item);
			}
		}
	}

	/** Starts on the given port (0 for any free one) and returns the base URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return url();
	}

	public String url() {
		// Reads the port back so that start(0) reports the port actually chosen.
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		// Body parameters are added after query ones, so a name given in both takes the body's
		// value.
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		try {
			JSONObject pages = data.getJSONObject("pages");
			// Branch order matters: exact routes such as dsr.do are tested before the general
			// publish branch, and the list lookup comes last because it scans every item.
			if (path.startsWith("/img/")) {
				// The path without its leading slash names a class-path resource, so /img/a.png
				// loads img/a.png.
				byte[] image = resource(path.substring(1));
				reply(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
			} else if (pages.has(path)) {
				reply(exchange, HTML, pages.getString(path));
			} else if (path.equals("/api/info/infodetail.do")) {
				JSONObject item = find(items, "id", params.get("currinfoid"));
				// An unknown id still answers 200 with an empty body.
				reply(exchange, HTML, item == null ? "" : item.getString("body"));
			} else if (path.equals("/api/info/mapinfo.do")) {
				JSONObject court = find(data.getJSONArray("courts"), "number", params.get("unitId"));
				reply(exchange, court == null ? new JSONObject()
						: new JSONObject(court, new String[] { "latitude", "longitude" }));
			} else if (path.equals("/checkPwd.do")) {
				JSONObject found = find(data.getJSONArray("cases"), "ah", params.get("ah"));
				boolean match = found != null && found.getString("mm").equals(params.get("mm"));
				// An empty body means the number and password match; a wrong number and a wrong
				// password give the same message.
				reply(exchange, TEXT, match ? "" : "案号或查询密码错误");
			} else if (path.equals("/api/publish/dsr.do")) {
				JSONObject found = find(data.getJSONArray("cases"), "ah", params.get("ah"));
				reply(exchange, found == null ? status(0) : status(1).put("caseid", found.getString("caseid")));
			} else if (path.startsWith(PUBLISH) && path.endsWith(".do")) {
				JSONObject found = find(data.getJSONArray("cases"), "caseid", params.get("case_id"));
				// For /api/publish/abc.do this gives "abc"; a case without that section gives an
				// empty body.
				String section = path.substring(PUBLISH.length(), path.length() - 3);
				reply(exchange, HTML, found == null ? "" : found.getJSONObject("sections").optString(section));
			} else if (path.equals("/api/yzxx/fbly.do")) {
				reply(exchange, post(params));
			} else if (find(items, "path", path) != null) {
				reply(exchange, list(path, params));
			} else {
				reply(exchange, 404, TEXT, new byte[0]);
			}
		} catch (JSONException | RuntimeException e) {
			// JSON errors and runtime errors, such as a non-numeric pageSize failing
			// Integer.parseInt, become a 500 carrying the exception text; IOException still
			// propagates.
			reply(exchange, 500, TEXT, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/* One page, newest first; status 0 for a channel the path does not hold. */
	private JSONObject list(String path, Map<String, String> params) throws JSONException {
		String channel = params.get("channelid");
		String unit = params.get("unitId");
		int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
		int index = Integer.parseInt(params.getOrDefault("pageIndex", "0"));
		// With no channel requested the path alone counts as held. With a channel, status 0 comes
		// only when the path has no item in that channel; a unit filter that matches nothing still
		// gives status 1 with allRecord 0.
		boolean held = channel == null;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (!item.getString("path").equals(path) || channel != null && !channel.equals(item.optString("channelid"))) {
				continue;
			}
			held = true;
			if (unit == null || unit.equals(item.optString("unitId"))) {
				found.add(item);
			}
		}
		if (!held) {
			return status(0);
		}
		// Sorts by the day string, descending; ISO dates order correctly as text, and items
		// without a day read "" and go last.
		found.sort(Comparator.comparing((JSONObject item) -> item.optString("day")).reversed());
		JSONArray page = new JSONArray();
		// pageIndex is zero-based: size 10, index 2 and 25 matches copy entries 20 to 24, and
		// allRecord is 25; an index past the end gives an empty page.
		for (int i = index * size; i < Math.min(found.size(), (index + 1) * size); i++) {
			page.put(new JSONObject(found.get(i), SUMMARY));
		}
		return status(1).put("allRecord", found.size()).put("data", page);
	}

	/* A posted message joins the list of its type and court. */
	private JSONObject post(Map<String, String> params) throws JSONException {
		JSONObject message = new JSONObject();
		// All five fields must be present and non-empty, otherwise status 0 is returned and
		// nothing is stored.
		for (String field : new String[] { "type", "name", "title", "content", "unitId" }) {
			String value = params.get(field);
			if (value == null || value.isEmpty()) {
				return status(0);
			}
			message.put(field, value);
		}
		// The type becomes the channel and unitId is kept, so the message appears under that type
		// and court, dated today in ISO form, with its text escaped into the body.
		message.put("id", "msg-posted-" + ++posted).put("path", MESSAGES).put("channelid", params.get("type"))
				.put("day", LocalDate.now().toString()).put("source", params.get("name"))
				.put("body", "<p>" + escape(params.get("content")) + "</p><p>留言人：" + escape(params.get("name")) + "</p>");
		// Kept only in memory, shared with every later request.
		items.add(message);
		return status(1);
	}

	private static JSONObject status(int status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private static JSONObject find(List<JSONObject> objects, String key, String value) {
		for (JSONObject object : objects) {
			// First match wins; a null value never equals a string, so a missing parameter finds
			// nothing.
			if (object.optString(key).equals(value)) {
				return object;
			}
		}
		return null;
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		List<JSONObject> objects = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			objects.add(array.getJSONObject(i));
		}
		return find(objects, key, value);
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty name are dropped; a value keeps any later '=',
			// and a repeated name keeps its last value.
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String escape(String text) {
		// '&' is replaced first so the entities added for '<' and '>' are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] resource(String name) throws IOException {
		InputStream in = CourtServer.class.getClassLoader().getResourceAsStream(name);
		// A missing resource gives null, which the image route turns into a 404.
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, JSONObject json) throws IOException {
		reply(exchange, "application/json; charset=utf-8", json.toString());
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		reply(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// HttpServer treats length -1 as no body, while 0 would mean chunked output.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		// Closing the body stream completes the exchange.
		out.close();
	}
}
