/*
 * Reads the operation-name table first, because on() looks up every handler's name in it, and then
 * loads the five data files and lets ContentOperations and CustomerOperations register their
 * handlers before the loopback HTTP server is created. service() takes the path after the service
 * path as the operation name and passes the request object, or an empty one, to the handler. A
 * Fault thrown there overwrites ResultCode and ResultDescription, while any other exception gives
 * status 500 with a fault body. Session ids key both sessions and sessionUse, and each successful
 * lookup renews the 30-minute timeout. Generated PNGs are cached per path in images.
 */
package net.valmeria.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the backend service of the app, which is not available. It is not the real service:
 * it answers the operations named in net/valmeria/common/operations.properties (the table the app's
 * ConfigurationService reads too) from the JSON files under stubdata/ on the class path.
 * <p>
 * Protocol: POST service.path + operation name with the body {"request": {...}}; the reply is
 * always HTTP 200 with {"d": {"ResultCode": 0, "ResultDescription": "", ...}}. Business errors are
 * ResultCode 93 (message shown), 94 (unknown or expired session), 95 (login needed) and 97 (wrong
 * user, password or PIN). Dates are "/Date(ms+hhmm)/" and flags the strings "true"/"false".
 * GET /img/&lt;name&gt; answers a small generated PNG; the data files name such images as
 * "{base}/img/&lt;name&gt;", and {base} becomes the scheme and host the request came to.
 * <p>
 * Every instance loads the files again; sessions, balances, vouchers and deals change in memory
 * only. Requests are handled one at a time on the server thread.
 */
public class StubServer {

	/**
	 * One service operation: reads the request object and fills the reply object "d", which
	 * already holds ResultCode 0.
	 */
	interface Operation {
		void handle(JSONObject request, JSONObject reply) throws JSONException;
	}

	/**
	 * Ends an operation with the given ResultCode and message. Keys the operation already put
	 * into the reply stay there.
	 */
	static class Fault extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fault(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final int BUSINESS_ERROR = 93;
	static final int SESSION_EXPIRED = 94;
	static final int NOT_AUTHORISED = 95;
	static final int WRONG_CREDENTIALS = 97;

	private static final String OPERATIONS = "/net/valmeria/common/operations.properties";
	private static final Pattern RELATIVE_DATE = Pattern.compile("(now|today)(?:([+-]\\d+)([dhm]))?");

	private final HttpServer http;
	private final String servicePath;
	private final Properties operations = new Properties();
	private final Map<String, Operation> handlers = new HashMap<String, Operation>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** Open sessions: session id to customer, and when each was last used. */
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private final Map<String, Long> sessionUse = new HashMap<String, Long>();
	private static final long SESSION_TIMEOUT = 30 * 60000L;
	final Random random = new Random();
	boolean verbose;

	/** The data files, read once per instance. */
	final JSONObject app;
	final JSONObject dealerData;
	final JSONObject content;
	final JSONObject customerData;
	final JSONObject dealData;

	private StubServer(int port) throws IOException, JSONException {
		try (InputStream in = StubServer.class.getResourceAsStream(OPERATIONS)) {
			if (in == null) {
				throw new IOException("Operation table not on the class path: " + OPERATIONS);
			}
			operations.load(in);
		}
		servicePath = operations.getProperty("service.path", "/service/");
		app = load("app.json");
		dealerData = load("dealers.json");
		content = load("content.json");
		customerData = load("customers.json");
		dealData = load("deals.json");

		new ContentOperations(this).register();
		new CustomerOperations(this).register();

		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(servicePath, this::service);
		http.createContext("/img/", this::image);
	}

	/**
	 * Starts a server with fresh data on localhost; port 0 takes a free port.
	 */
	public static StubServer start(int port) throws IOException {
		StubServer server;
		try {
			server = new StubServer(port);
		} catch (JSONException e) {
			throw new IOException("Broken stub data: " + e.getMessage(), e);
		}
		server.http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/**
	 * The URL the app's service URL should be set to, e.g. "http://localhost:8080/service/".
	 */
	public String getServiceUrl() {
		return "http://localhost:" + getPort() + servicePath;
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * Sets the state GetAppState answers from now on: ACTIVE, OUT_OF_DATE_BUT_SUPPORTED,
	 * OUT_OF_DATE_AND_NOT_SUPPORTED or INACTIVE.
	 */
	public void setAppState(String state) throws JSONException {
		app.put("State", state);
	}

	/**
	 * Usage: StubServer [port], default 8080, 0 = a free port. Prints the base and the service URL.
	 */
	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.verbose = true;
		System.out.println("Stub service running at http://localhost:" + server.getPort() + " (service URL " + server.getServiceUrl() + ")");
	}

	/**
	 * Binds the operation to the name the operation table gives the getter stem key.
	 */
	void on(String key, Operation operation) {
		String name = operations.getProperty(key);
		if (name == null) {
			throw new IllegalStateException("No operation name for " + key + " in " + OPERATIONS);
		}
		handlers.put(name, operation);
	}

	/* Sessions */

	String openSession(JSONObject customer) {
		String id = guid();
		sessions.put(id, customer);
		sessionUse.put(id, System.currentTimeMillis());
		return id;
	}

	void closeSession(JSONObject request) {
		String id = client(request, "SessionID");
		sessions.remove(id);
		sessionUse.remove(id);
	}

	/**
	 * The customer of the request's session, or null when there is none or it expired (30 minutes
	 * unused).
	 */
	JSONObject session(JSONObject request) {
		String id = client(request, "SessionID");
		Long used = sessionUse.get(id);
		if (used == null || System.currentTimeMillis() - used > SESSION_TIMEOUT) {
			return null;
		}
		sessionUse.put(id, System.currentTimeMillis());
		return sessions.get(id);
	}

	/**
	 * The customer of the request's session; without a session id the request needs a login (95),
	 * and an unknown or expired one answers 94.
	 */
	JSONObject customer(JSONObject request) {
		JSONObject customer = session(request);
		if (customer == null) {
			if (isEmpty(client(request, "SessionID"))) {
				throw new Fault(NOT_AUTHORISED, "Please log in.");
			}
			throw new Fault(SESSION_EXPIRED, "Your session has expired.");
		}
		return customer;
	}

	/* Dealers, shared by the dealer and the deal search */

	JSONObject dealer(String dealerId) throws JSONException {
		return find(dealerData.getJSONArray("Dealers"), "DealerID", dealerId);
	}

	/**
	 * Whether the dealer is in the category or in one of its sub-categories.
	 */
	boolean inCategory(JSONObject dealer, int category) throws JSONException {
		JSONArray ids = dealer.optJSONArray("_CategoryIDs");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject entry = find(dealerData.getJSONArray("DealerCategories"), "DealerCategoryID", ids.get(i));
			if (ids.getInt(i) == category || entry != null && entry.optInt("ParentDealerCategoryID") == category) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The dealer and its locations, the places that location text and radius are matched against.
	 */
	static List<JSONObject> places(JSONObject dealer) throws JSONException {
		List<JSONObject> places = list(dealer.optJSONArray("_Locations"));
		places.add(dealer);
		return places;
	}

	/**
	 * Whether one of the places has a zip code starting with the text or a city containing it.
	 */
	static boolean atPlace(List<JSONObject> places, String location) {
		for (JSONObject place : places) {
			if (place.optString("Zip").startsWith(location.trim()) || contains(place.optString("City"), location)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The distance in km from the position to the nearest of the places.
	 */
	static double nearest(List<JSONObject> places, double latitude, double longitude) throws JSONException {
		double nearest = Double.MAX_VALUE;
		for (JSONObject place : places) {
			nearest = Math.min(nearest, distance(latitude, longitude, place.getDouble("Latitude"), place.getDouble("Longitude")));
		}
		return nearest;
	}

	private void service(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(servicePath.length());
		Operation operation = handlers.get(name);
		int status = 200;
		String body;
		try {
			if (operation == null || !"POST".equals(exchange.getRequestMethod())) {
				status = operation == null ? 404 : 405;
				body = serverFault(operation == null ? name + " is not an operation of this service" : name + " takes POST only").toString();
			} else {
				String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JSONObject request = text.trim().isEmpty() ? null : new JSONObject(text).optJSONObject("request");
				JSONObject reply = new JSONObject().put("ResultCode", 0).put("ResultDescription", "");
				try {
					operation.handle(request != null ? request : new JSONObject(), reply);
				} catch (Fault f) {
					reply.put("ResultCode", f.code).put("ResultDescription", f.getMessage());
				}
				if (verbose) {
					System.out.println(name + " -> " + reply.getInt("ResultCode"));
				}
				body = new JSONObject().put("d", reply).toString();
			}
		} catch (Exception e) {
			status = 500;
			try {
				body = serverFault(String.valueOf(e)).toString();
			} catch (JSONException never) {
				body = "{}";
			}
		}
		// image links in the data name this server as {base}
		String host = exchange.getRequestHeaders().getFirst("Host");
		String base = JSONObject.quote("http://" + (host != null ? host : "localhost:" + getPort()));
		send(exchange, status, "application/json; charset=utf-8",
				body.replace("{base}", base.substring(1, base.length() - 1)).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The fault body of a WCF service, as DataService.logServerException reads it.
	 */
	private static JSONObject serverFault(String message) throws JSONException {
		return new JSONObject().put("Message", message)
				.put("ExceptionDetail", new JSONObject().put("Message", message).put("InnerException", JSONObject.NULL));
	}

	/**
	 * A 48x48 PNG in a colour taken from the image name, so different images look different.
	 */
	private void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath();
		byte[] png = images.get(name);
		if (png == null) {
			BufferedImage picture = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
			for (int x = 0; x < 48; x++) {
				for (int y = 0; y < 48; y++) {
					picture.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(picture, "png", out);
			png = out.toByteArray();
			images.put(name, png);
		}
		send(exchange, 200, "image/png", png);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/* Data files */

	/**
	 * Reads stubdata/name from the class path and turns relative dates into service dates.
	 */
	static JSONObject load(String name) throws IOException, JSONException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
			if (in == null) {
				return null;
			}
			return (JSONObject) resolveDates(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
	}

	/**
	 * Replaces every string "now", "today", "now+3d", "today+9h", "now-30m" (d = days, h = hours,
	 * m = minutes; today = midnight of the local day) with a "/Date(...)/" string.
	 */
	private static Object resolveDates(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			for (String key : keys(object)) {
				object.put(key, resolveDates(object.get(key)));
			}
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				array.put(i, resolveDates(array.get(i)));
			}
		} else if (value instanceof String) {
			Matcher m = RELATIVE_DATE.matcher((String) value);
			if (m.matches()) {
				long time = System.currentTimeMillis();
				if (m.group(1).equals("today")) {
					time -= (time + TimeZone.getDefault().getOffset(time)) % 86400000L;
				}
				if (m.group(2) != null) {
					long unit = m.group(3).equals("d") ? 86400000L : m.group(3).equals("h") ? 3600000L : 60000L;
					time += Long.parseLong(m.group(2)) * unit;
				}
				return date(time);
			}
		}
		return value;
	}

	/* Value helpers */

	static List<String> keys(JSONObject object) {
		List<String> keys = new ArrayList<String>();
		for (java.util.Iterator<String> it = object.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		return keys;
	}

	/**
	 * A service date, e.g. "/Date(1400000000000+0200)/".
	 */
	static String date(long millis) {
		int offset = TimeZone.getDefault().getOffset(millis) / 60000;
		return String.format("/Date(%d%c%02d%02d)/", millis, offset < 0 ? '-' : '+', Math.abs(offset) / 60, Math.abs(offset) % 60);
	}

	/**
	 * The milliseconds of a service date, or 0 when it is none.
	 */
	static long millis(String date) {
		Matcher m = Pattern.compile("/Date\\((-?\\d+)").matcher(date != null ? date : "");
		return m.find() ? Long.parseLong(m.group(1)) : 0;
	}

	static String flag(boolean value) {
		return value ? "true" : "false";
	}

	/**
	 * The string value, or null when the key is missing or JSON null (optString would give "null").
	 */
	static String text(JSONObject object, String key) {
		return object == null || object.isNull(key) ? null : object.optString(key);
	}

	static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	static boolean contains(String value, String part) {
		return value != null && value.toLowerCase().contains(part.trim().toLowerCase());
	}

	/**
	 * The value of the request key, else of the same key in ClientData.
	 */
	static String client(JSONObject request, String key) {
		String value = text(request, key);
		return !isEmpty(value) ? value : text(request.optJSONObject("ClientData"), key);
	}

	/**
	 * The language part of the request's LanguageID ("de-AT" gives "de"), default "en".
	 */
	static String language(JSONObject request) {
		String id = client(request, "LanguageID");
		return isEmpty(id) ? "en" : id.split("[-_]")[0].toLowerCase();
	}

	static String guid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * The copy of a data object that goes into a reply: keys starting with "_" are internal and
	 * left out, and "Key@de" replaces "Key" for language de.
	 */
	static JSONObject out(JSONObject source, String language) throws JSONException {
		JSONObject result = new JSONObject();
		for (String key : keys(source)) {
			if (!key.startsWith("_") && key.indexOf('@') < 0) {
				String localised = key + "@" + language;
				result.put(key, source.has(localised) ? source.get(localised) : source.get(key));
			}
		}
		return result;
	}

	static JSONArray outAll(JSONArray source, String language) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < source.length(); i++) {
			result.put(out(source.getJSONObject(i), language));
		}
		return result;
	}

	static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	/**
	 * The rows ResultStart..ResultStop (0-based, both included); a ResultStop of 0 or below the
	 * start means no upper end. TopCount, when positive, caps the number of rows.
	 */
	static List<JSONObject> page(List<JSONObject> rows, JSONObject request) {
		int start = Math.max(0, request.optInt("ResultStart", 0));
		int stop = request.optInt("ResultStop", 0);
		int end = stop > 0 && stop >= start ? Math.min(rows.size(), stop + 1) : rows.size();
		int top = request.optInt("TopCount", -1);
		if (top > 0) {
			end = Math.min(end, start + top);
		}
		return start < end ? rows.subList(start, end) : new ArrayList<JSONObject>();
	}

	/**
	 * Great-circle distance in km (haversine).
	 */
	static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
		double dLat = Math.toRadians(latitude2 - latitude1);
		double dLon = Math.toRadians(longitude2 - longitude1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLon / 2), 2);
		return Math.round(6371.0 * 2 * Math.asin(Math.sqrt(a)) * 1000) / 1000.0;
	}

	/**
	 * The object of the array whose key has the value (compared as strings), or null.
	 */
	static JSONObject find(JSONArray array, String key, Object value) throws JSONException {
		for (JSONObject item : list(array)) {
			if (value != null && String.valueOf(value).equalsIgnoreCase(item.optString(key))) {
				return item;
			}
		}
		return null;
	}
}
