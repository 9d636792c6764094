// Stand-in for the app's API server: HTTP on 127.0.0.1, routing, request parsing and media files.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {
	static final String KEY = "calnorio.apiserver.";
	final Store store;
	final Routes routes;
	final HttpServer http;
	final int port;
	final Map<String, byte[]> images = new HashMap<>();

	ApiServer(int port) throws Exception {
		this.port = port;
		String seed = System.getProperty("calnorio.seed", "stubs/server/seed.json");
		store = new Store(new String(java.nio.file.Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8));
		routes = new Routes(store);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("calnorio.port", 8086);
		start(port);
		System.out.println("API server on http://127.0.0.1:" + port);
	}

	/** Starts the server once per JVM and port (the HttpServer is kept in the system properties, so class loaders share it). */
	public static synchronized HttpServer start(int port) throws Exception {
		Object running = System.getProperties().get(KEY + port);
		if (running != null) return (HttpServer) running;
		HttpServer s = new ApiServer(port).http;
		System.getProperties().put(KEY + port, s);
		return s;
	}

	public static synchronized void stop(int port) {
		Object running = System.getProperties().remove(KEY + port);
		if (running != null) ((HttpServer) running).stop(0);
	}

	synchronized void handle(HttpExchange ex) {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			Req r = new Req(ex, store, port);
			if (r.path.startsWith("/media/")) {
				out = media(r);
				type = r.path.endsWith(".png") ? "image/png" : r.path.startsWith("/media/avatar/") ? "image/jpeg" : "audio/x-wav";
			} else {
				out = JSON.toJSONString(routes.route(r), SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
			}
		} catch (ApiError e) {
			status = e.status;
			JSONObject o = new JSONObject();
			o.put("error_code", e.code);
			o.put("error", e.getMessage());
			out = o.toJSONString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			JSONObject o = new JSONObject();
			o.put("error_code", 500);
			o.put("error", "服务器错误: " + e);
			out = o.toJSONString().getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.getResponseHeaders().set("Cache-Control", "no-store");
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	byte[] media(Req r) throws Exception {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (r.path.startsWith("/media/img/") && name.endsWith(".png")) {
			byte[] png = images.get(name);
			if (png == null) {
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = img.getGraphics();
				g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
				g.fillRect(0, 0, 64, 64);
				g.dispose();
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bo);
				images.put(name, png = bo.toByteArray());
			}
			return png;
		}
		if (r.path.startsWith("/media/avatar/") && store.files.containsKey(name)) return store.files.get(name);
		if (r.path.startsWith("/media/ad/")) return Store.wav(3);
		if (r.path.startsWith("/media/audio/") && name.endsWith(".mp3")) {
			JSONObject a = store.audios.get(Req.toInt(name.substring(0, name.length() - 4), 0));
			if (a != null) return store.audioFile(a);
		}
		throw new ApiError(404, 404, "文件不存在");
	}

	/** A parsed request: path, merged query and form parameters, the caller's session. */
	static class Req {
		final String method, path, base, token, device;
		final String[] segs;
		final Map<String, String> p = new HashMap<>();
		final List<Integer> ids = new ArrayList<>();
		final String key;
		final int uid;
		byte[] body = new byte[0];
		String contentType;

		Req(HttpExchange ex, Store store, int port) throws Exception {
			method = ex.getRequestMethod().toUpperCase();
			String raw = ex.getRequestURI().getRawPath();
			while (raw.length() > 1 && raw.endsWith("/")) raw = raw.substring(0, raw.length() - 1);
			path = raw;
			parse(ex.getRequestURI().getRawQuery());
			contentType = ex.getRequestHeaders().getFirst("Content-Type");
			try (InputStream in = ex.getRequestBody()) {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
				body = bo.toByteArray();
			}
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
				parse(new String(body, StandardCharsets.UTF_8));
			String host = ex.getRequestHeaders().getFirst("Host");
			base = "http://" + (host != null ? host : "127.0.0.1:" + port);
			token = ex.getRequestHeaders().getFirst("X-Access-Token");
			device = ex.getRequestHeaders().getFirst("X-Device-Id");
			Integer u = token == null ? null : store.sessions.get(token.trim());
			uid = u == null ? 0 : u;
			segs = path.substring(1).split("/");
			StringBuilder k = new StringBuilder(method);
			for (String s : segs) {
				boolean num = s.matches("-?\\d+");
				if (num) ids.add(toInt(s, 0));
				k.append('/').append(num ? "#" : s);
			}
			key = k.toString();
		}

		void parse(String q) {
			if (q == null) return;
			for (String pair : q.split("&")) {
				if (pair.isEmpty()) continue;
				int i = pair.indexOf('=');
				String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
				p.put(k.trim(), v.trim());
			}
		}

		static String dec(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		static int toInt(String s, int def) {
			try {
				return (int) Double.parseDouble(s.trim());
			} catch (Exception e) {
				return def;
			}
		}

		static double toDouble(String s) {
			try {
				return Double.parseDouble(s.trim());
			} catch (Exception e) {
				return 0;
			}
		}

		String s(String k) {
			return p.get(k);
		}

		int i(String k, int def) {
			return p.containsKey(k) ? toInt(p.get(k), def) : def;
		}

		int id(int n) {
			return ids.get(n);
		}

		int offset() {
			return Math.max(0, i("offset", 0));
		}

		int limit() {
			int l = i("limit", 20);
			return l <= 0 ? 20 : l;
		}

		/** The cursor as a number; 0 for a first page ("0", "null", empty or absent). */
		long cursor() {
			String c = p.get("cursor");
			try {
				return c == null ? 0 : Long.parseLong(c);
			} catch (Exception e) {
				return 0;
			}
		}

		String need(String k) {
			String v = p.get(k);
			if (v == null || v.isEmpty()) throw new ApiError(400, 1000, "缺少参数 " + k);
			return v;
		}

		/** The caller's user id; a missing or unknown token answers 1001. */
		int user() {
			if (uid == 0) throw new ApiError(401, 1001, "请先登录");
			return uid;
		}
	}

	static class ApiError extends RuntimeException {
		final int status, code;

		ApiError(int status, int code, String msg) {
			super(msg);
			this.status = status;
			this.code = code;
		}
	}
}
