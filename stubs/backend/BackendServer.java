// Stand-in for the app's backend, which can't be had (应用的后台服务无法获得，这是本地替身):
// one server for the API host and the hosts the images, voice files and help pages come from.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import backend.State.Chat;
import backend.State.Feedback;
import backend.State.Order;
import backend.State.Product;
import backend.State.Sms;
import backend.State.User;

/**
 * One HTTP server on 127.0.0.1 for every host the app names (stubs/hosts maps them all here):
 * <ul>
 * <li>{@code /api?method=X} - the API, see {@link Api};</li>
 * <li>{@code /media/<file>} - pictures and voice files from stubs/backend/media (Range supported);</li>
 * <li>{@code /avatar/<file>} - uploaded avatars;</li>
 * <li>the help and agreement pages and fixed image paths listed in seed.json.</li>
 * </ul>
 * The port is 80 unless given to the constructor or by -Dbackend.port; the data folder is
 * stubs/backend unless -Dbackend.dir says otherwise. Tests use {@link #start()}, {@link #stop()}
 * and the public hooks below, which act as the lecturer/admin side and read the state.
 */
public final class BackendServer {

	private static BackendServer running;

	private final int port;
	private final File dir;
	private HttpServer http;
	private HttpHandler handler;
	private Api api;
	private final Map<String, String> answers = new HashMap<String, String>();
	private final Map<String, Map<String, String>> lastCalls = new HashMap<String, Map<String, String>>();
	// chunkedMedia hook: null when off
	private volatile Integer mediaCut;
	private volatile int mediaCuts;

	public BackendServer(int port, File dir) {
		this.port = port;
		this.dir = dir;
	}

	public BackendServer() {
		this(Integer.getInteger("backend.port", 80), new File(System.getProperty("backend.dir", "stubs/backend")));
	}

	/** Starts the server of this JVM on the default port, or returns the one already running. */
	public static synchronized BackendServer start() {
		if (running == null) {
			running = new BackendServer().open();
		}
		return running;
	}

	/** Like {@link #start()}, on the given port. */
	public static synchronized BackendServer start(int port) {
		if (running == null) {
			running = new BackendServer(port, new BackendServer().dir).open();
		}
		return running;
	}

	/**
	 * Binds and starts serving; throws when the port can't be had. When another class loader of
	 * this JVM (another Robolectric sandbox) already serves this port, this instance takes that
	 * listener over with fresh seed data instead of failing to bind.
	 */
	public synchronized BackendServer open() {
		if (http != null) {
			return this;
		}
		api = new Api(load(), imgBase());
		String key = "backend.stand-in.http:" + port;
		Object shared = System.getProperties().get(key);
		if (shared instanceof HttpServer) {
			http = (HttpServer) shared;
			http.removeContext("/");
		} else {
			try {
				http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
			} catch (IOException e) {
				throw new UncheckedIOException("backend stand-in: cannot start on 127.0.0.1:" + port, e);
			}
			http.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "backend-http");
				t.setDaemon(true);
				return t;
			}));
			http.start();
			System.getProperties().put(key, http);
		}
		handler = this::handle;
		http.createContext("/", handler);
		System.getProperties().put(key + ":owner", handler);
		return this;
	}

	/** Stops serving, unless another instance has taken the listener over since. */
	public synchronized void stop() {
		if (http != null) {
			String key = "backend.stand-in.http:" + port;
			if (System.getProperties().get(key + ":owner") == handler) {
				System.getProperties().remove(key);
				System.getProperties().remove(key + ":owner");
				http.stop(0);
				((ExecutorService) http.getExecutor()).shutdownNow();
			}
			http = null;
		}
		synchronized (BackendServer.class) {
			if (running == this) {
				running = null;
			}
		}
	}

	public int port() {
		return port;
	}

	/** Throws the state away, ends chunkedMedia and answerNext and loads seed.json again. */
	public void reset() {
		mediaCut = null;
		mediaCuts = 0;
		State fresh = load();
		synchronized (api) {
			api.s = fresh;
		}
		synchronized (answers) {
			answers.clear();
			lastCalls.clear();
		}
	}

	private State load() {
		try {
			String seed = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
			return new State(new JSONObject(seed), imgBase() + "/media/");
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend stand-in: cannot read " + new File(dir, "seed.json").getAbsolutePath(), e);
		}
	}

	private String imgBase() {
		return "http://img.example" + (port == 80 ? "" : ":" + port);
	}

	public static void main(String[] args) throws InterruptedException {
		BackendServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
		System.out.println("backend stand-in listening on http://127.0.0.1:" + server.port() + "/ (data: "
				+ server.dir.getAbsolutePath() + ")");
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- test hooks（讲师/后台一侧）

	/**
	 * Until reset(), media files go out chunked, without a length; with cut >= 0 each reply breaks
	 * off (the connection drops) after that many bytes.
	 */
	public void chunkedMedia(int cut) {
		mediaCut = cut;
	}

	/** How many media replies chunkedMedia broke off. */
	public int mediaCuts() {
		return mediaCuts;
	}

	/** The last SMS code sent to the mobile, or null. */
	public String lastSmsCode(String mobile) {
		synchronized (api) {
			Sms sms = api.s.sms.get(mobile);
			return sms == null ? null : sms.code;
		}
	}

	/** The id of the user with this mobile or user name, or -1. */
	public int userId(String mobileOrName) {
		synchronized (api) {
			User u = api.s.userByMobile(mobileOrName);
			u = u != null ? u : api.s.userByName(mobileOrName);
			return u == null ? -1 : u.id;
		}
	}

	/** The user bound to the session token, or 0 for an anonymous or unknown token. */
	public int sessionUser(String token) {
		synchronized (api) {
			State.Session session = api.s.sessions.get(token);
			return session == null ? 0 : session.userId;
		}
	}

	/** The push id the session's last DeviceUpdate sent, or null when none came. */
	public String pushId(String token) {
		synchronized (api) {
			State.Session session = api.s.sessions.get(token);
			return session == null ? null : session.pushId;
		}
	}

	/** The lecturers the user follows, in the order followed. */
	public List<Integer> follows(int userId) {
		synchronized (api) {
			User u = api.s.users.get(userId);
			return u == null ? new ArrayList<Integer>() : new ArrayList<Integer>(u.follows);
		}
	}

	/** The user's collected message ids, newest first. */
	public List<Integer> collections(int userId) {
		synchronized (api) {
			User u = api.s.users.get(userId);
			return u == null ? new ArrayList<Integer>() : new ArrayList<Integer>(u.collections);
		}
	}

	/** The push status (0|1|2) the user set for a lecturer. */
	public int pushStatus(int userId, int lectureId) {
		synchronized (api) {
			User u = api.s.users.get(userId);
			Integer status = u == null ? null : u.push.get(lectureId);
			return status == null ? 0 : status;
		}
	}

	/** The ids of the users who liked the message, in order. */
	public List<Integer> likers(int messageId) {
		synchronized (api) {
			State.Message m = api.s.messages.get(messageId);
			return m == null ? new ArrayList<Integer>() : new ArrayList<Integer>(m.likers);
		}
	}

	/** The user's orders: [{transactionCode, productId, quantity, amount, paid}]. */
	public JSONArray orders(int userId) {
		synchronized (api) {
			JSONArray a = new JSONArray();
			try {
				for (Order o : api.s.orders) {
					if (o.userId == userId) {
						a.put(new JSONObject().put("transactionCode", o.code).put("productId", o.productId)
								.put("quantity", o.quantity).put("amount", o.amount).put("paid", o.paid));
					}
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			return a;
		}
	}

	/**
	 * Acts as the payment side: marks an unpaid order paid and starts or extends the service it
	 * buys. False when there is no such unpaid order. Nothing in the app's flow calls this.
	 */
	public boolean confirmPayment(String transactionCode) {
		synchronized (api) {
			for (Order o : api.s.orders) {
				if (o.code.equals(transactionCode) && !o.paid) {
					o.paid = true;
					Product p = api.s.products.get(o.productId);
					api.s.addService(api.s.users.get(o.userId), p, o.quantity, System.currentTimeMillis());
					return true;
				}
			}
			return false;
		}
	}

	/** Acts as the lecturer: adds a reply to the user's conversation, unread; returns its id. */
	public long lecturerReply(int userId, int lectureId, String content) {
		synchronized (api) {
			if (!api.s.users.containsKey(userId) || !api.s.lecturers.containsKey(lectureId)) {
				throw new IllegalArgumentException("no user " + userId + " or lecturer " + lectureId);
			}
			return api.s.addChat(userId, lectureId, 1, content).id;
		}
	}

	/** The conversation, oldest first: [{id, direction, content, time, read}]. */
	public JSONArray chat(int userId, int lectureId) {
		synchronized (api) {
			JSONArray a = new JSONArray();
			try {
				for (Chat c : api.s.thread(userId, lectureId)) {
					a.put(new JSONObject().put("id", c.id).put("direction", c.direction).put("content", c.content)
							.put("time", c.time).put("read", c.read));
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			return a;
		}
	}

	/** The feedback the user posted, oldest first. */
	public List<String> feedback(int userId) {
		synchronized (api) {
			List<String> list = new ArrayList<String>();
			for (Feedback f : api.s.feedback) {
				if (f.userId == userId) {
					list.add(f.remark);
				}
			}
			return list;
		}
	}

	/** The next call of the API method answers this body instead, e.g. an error code or a malformed reply. */
	public void answerNext(String method, String body) {
		synchronized (answers) {
			answers.put(method, body);
		}
	}

	/** The parameters of the last call of the API method, or null. */
	public Map<String, String> lastCall(String method) {
		synchronized (answers) {
			return lastCalls.get(method);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		Integer cut = mediaCut;
		if (cut != null && ex.getRequestURI().getPath().startsWith("/media/")) {
			byte[] data = Files.readAllBytes(new File(new File(dir, "media"), safeName(ex.getRequestURI().getPath().substring(7))).toPath());
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(data, 0, cut < 0 ? data.length : Math.min(cut, data.length));
			if (cut >= 0) {
				mediaCuts++;
				// thrown out of the handler, the server drops the connection without the last chunk
				throw new IllegalStateException("media reply broken off");
			}
			ex.close();
			return;
		}
		try {
			String path = ex.getRequestURI().getPath();
			String page;
			if (path.equals("/api")) {
				api(ex);
			} else if (path.startsWith("/media/")) {
				file(ex, new File(new File(dir, "media"), safeName(path.substring(7))));
			} else if (path.startsWith("/avatar/")) {
				byte[] img;
				synchronized (api) {
					img = api.s.avatars.get(path.substring(8));
				}
				send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? "not found".getBytes() : img);
			} else if ((page = pageOrAlias(path, true)) != null) {
				send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else if ((page = pageOrAlias(path, false)) != null) {
				file(ex, new File(new File(dir, "media"), safeName(page)));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private String pageOrAlias(String path, boolean page) {
		synchronized (api) {
			return page ? api.s.page(path) : api.s.alias(path);
		}
	}

	private static String safeName(String name) {
		return name.matches("[A-Za-z0-9_.-]+") && !name.contains("..") ? name : "-";
	}

	private void api(HttpExchange ex) throws IOException, JSONException {
		Map<String, String> params = new HashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		String method = params.get("method");
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] upload = null;
		String lower = type == null ? "" : type.toLowerCase();
		if (lower.startsWith("multipart/form-data")) {
			upload = multipart(body, type, params);
		} else if ("Uploadavatar".equals(method) && !lower.startsWith("application/x-www-form-urlencoded")) {
			upload = body; // 非 multipart 的上传：整个请求体就是图片
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		String canned;
		synchronized (answers) {
			lastCalls.put(method, params);
			canned = answers.remove(method);
		}
		if (canned != null) {
			send(ex, 200, "application/json; charset=utf-8", canned.getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject reply = api.call(method, params, upload);
		System.out.println("[backend] " + method + " -> " + reply.optInt("code"));
		// 客户端会删掉所有 "&lt"：在 JSON 里把 & 写成 \u0026
		String json = reply.toString().replace("&lt", "\\u0026lt");
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (!key.equals("method") || !into.containsKey(key)) {
				into.put(key, value);
			}
		}
	}

	/** Reads the text fields into params and returns the first file part's bytes (or null). */
	private static byte[] multipart(byte[] body, String type, Map<String, String> params) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] file = null;
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // the CRLF before the next delimiter
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
			String name = headerParam(head, "name");
			if (headerParam(head, "filename") != null || head.toLowerCase().contains("content-type:")) {
				if (file == null) {
					file = content;
				}
			} else if (name != null && !name.equals("method")) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
		return file;
	}

	private static String headerParam(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Serves a media file; "Range: bytes=N-[M]" with N > 0 gets 206 and the rest from N. */
	private static void file(HttpExchange ex, File f) throws IOException {
		if (!f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes());
			return;
		}
		byte[] data = Files.readAllBytes(f.toPath());
		String name = f.getName().toLowerCase();
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
				: name.endsWith(".wav") ? "audio/wav" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
		if (m != null && m.matches()) {
			long from = Long.parseLong(m.group(1));
			long to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
			if (from >= data.length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, "text/plain", new byte[0]);
				return;
			}
			if (from > 0 || to < data.length - 1) {
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
				send(ex, 206, type, java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1));
				return;
			}
		}
		send(ex, 200, type, data);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		if (head) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
		}
		ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
