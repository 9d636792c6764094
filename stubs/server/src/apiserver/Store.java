// Stand-in for the app's API server: the state in memory (seeded from seed.json) and its JSON views.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Store {
	static final SecureRandom RND = new SecureRandom();
	final JSONObject seed;
	final Map<Integer, JSONObject> users = new TreeMap<>(), books = new TreeMap<>(), audios = new TreeMap<>(),
			categories = new TreeMap<>(), columns = new TreeMap<>(), bundles = new TreeMap<>(), adverts = new TreeMap<>();
	final Map<String, Map<Integer, JSONObject>> people = new HashMap<>();
	final Map<String, JSONObject> services = new LinkedHashMap<>();
	final Map<String, Integer> sessions = new HashMap<>(), searches = new HashMap<>();
	final Map<String, String> codes = new HashMap<>(), devices = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<Integer, U> state = new HashMap<>();
	final Map<Integer, Integer> plays = new HashMap<>(), touches = new HashMap<>();
	final List<JSONObject> comments = new ArrayList<>(), likes = new ArrayList<>(), messages = new ArrayList<>(),
			recharges = new ArrayList<>(), bookOrders = new ArrayList<>(), memberOrders = new ArrayList<>(), playlists = new ArrayList<>();
	int seq = 1000;

	/** What one user did: purchases, shelf, wishlist, favourites, listened marks, ratings. */
	static class U {
		final Map<Integer, String> bought = new HashMap<>();
		final Map<Integer, JSONObject> bookcase = new HashMap<>(), progress = new HashMap<>(), audioListen = new HashMap<>(), bookListen = new HashMap<>();
		final Map<Integer, Integer> wishlist = new HashMap<>();
		final Map<String, Integer> favs = new HashMap<>(), ratings = new HashMap<>();
		final Map<String, Long> ratedAt = new HashMap<>();
	}

	Store(String seedText) {
		seed = JSON.parseObject(seedText);
		for (String k : new String[]{"author", "recorder", "publisher"}) people.put(k, index(k + "s"));
		categories.putAll(index("categories"));
		columns.putAll(index("columns"));
		bundles.putAll(index("bundles"));
		adverts.putAll(index("adverts"));
		for (Object o : seed.getJSONArray("member_services")) services.put(((JSONObject) o).getString("key"), (JSONObject) o);
		searches.putAll(JSON.parseObject(seed.getString("hot_keywords"), new com.alibaba.fastjson.TypeReference<Map<String, Integer>>() {}));
		for (Object o : seed.getJSONArray("messages")) messages.add((JSONObject) o);
		for (JSONObject b : index("books").values()) {
			books.put(b.getIntValue("id"), b);
			int idx = 0;
			for (Object o : b.getJSONArray("contents")) {
				JSONObject c = (JSONObject) o;
				JSONArray in = c.getJSONArray("audios");
				for (Object x : in != null ? in : java.util.Collections.singletonList(c)) {
					JSONObject a = (JSONObject) x;
					a.put("book_id", b.getIntValue("id"));
					a.put("idx", idx++);
					if (in != null) {
						a.put("chapter_id", c.getIntValue("id"));
						a.put("chapter_name", c.getString("name"));
					}
					audios.put(a.getIntValue("id"), a);
				}
			}
		}
		for (JSONObject e : index("essays").values()) {
			e.put("is_essay", true);
			audios.put(e.getIntValue("id"), e);
		}
		for (Object o : seed.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			setPassword(u, u.getString("password"));
			u.remove("password");
			addUser(u);
		}
	}

	Map<Integer, JSONObject> index(String key) {
		Map<Integer, JSONObject> m = new TreeMap<>();
		for (Object o : seed.getJSONArray(key)) m.put(((JSONObject) o).getIntValue("id"), (JSONObject) o);
		return m;
	}

	int next() {
		return ++seq;
	}

	/** Wall-clock time via Date, which a host that fakes System.currentTimeMillis in its own classes leaves alone. */
	static long millis() {
		return new Date().getTime();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String later(String from, int days) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return f.format(new Date(f.parse(from).getTime() + days * 86400000L));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static double round2(double d) {
		return Math.round(d * 100) / 100.0;
	}

	// ---- users and sessions ----

	void addUser(JSONObject u) {
		users.put(u.getIntValue("id"), u);
		state.put(u.getIntValue("id"), new U());
		JSONObject p = new JSONObject();
		p.put("id", next());
		p.put("user_id", u.getIntValue("id"));
		p.put("name", "我喜欢的");
		p.put("stick", 1);
		p.put("created", now());
		p.put("updated", now());
		p.put("audio_ids", new JSONArray());
		playlists.add(p);
	}

	static String hash(String salt, String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void setPassword(JSONObject u, String password) {
		String salt = Long.toHexString(RND.nextLong());
		u.put("salt", salt);
		u.put("hash", hash(salt, password));
	}

	static boolean checkPassword(JSONObject u, String password) {
		return u.containsKey("hash") && password != null && hash(u.getString("salt"), password).equals(u.getString("hash"));
	}

	JSONObject byLogin(String name) {
		for (JSONObject u : users.values())
			if (name.equals(u.getString("mobile")) || name.equalsIgnoreCase(String.valueOf(u.getString("email")))) return u;
		return null;
	}

	JSONObject session(JSONObject u, String device) {
		byte[] t = new byte[16];
		RND.nextBytes(t);
		StringBuilder token = new StringBuilder();
		for (byte b : t) token.append(String.format("%02x", b));
		sessions.put(token.toString(), u.getIntValue("id"));
		u.put("last_login", now());
		if (device != null) u.put("last_device_id", ApiServer.Req.toInt(device, 0));
		JSONObject s = new JSONObject();
		s.put("access_token", token.toString());
		s.put("access_secret", hash(token.toString(), "secret").substring(0, 32));
		s.put("expires_in", "2592000");
		return s;
	}

	U st(int uid) {
		U u = state.get(uid);
		return u != null ? u : new U();
	}

	/** The user's current service: the bought one while it lasts, else "free". */
	JSONObject service(JSONObject u) {
		if (u == null) return services.get("free");
		String exp = u.getString("plan_expire_in");
		JSONObject s = services.get(u.getString("member_service"));
		return s == null || exp != null && exp.compareTo(now()) < 0 ? services.get("free") : s;
	}

	JSONObject user(JSONObject u, String base) {
		JSONObject o = new JSONObject();
		for (String k : new String[]{"id", "name", "email", "mobile", "gender", "dob", "city", "signature", "intro", "work_type", "created", "last_login", "last_device_id"})
			if (u.containsKey(k)) o.put(k, u.get(k));
		if (!o.containsKey("city")) o.put("city", "");
		o.put("updated", u.getString(u.containsKey("updated") ? "updated" : "created"));
		o.put("avatar", u.containsKey("avatar") ? cover(base + "/media/avatar/", u.getString("avatar")) : cover(base, "user" + u.getIntValue("id")));
		o.put("auth_data", u.containsKey("auth_data") ? u.get("auth_data") : new JSONObject());
		o.put("has_password", u.containsKey("hash"));
		o.put("mobile_verifyed", u.containsKey("mobile"));
		o.put("email_verifyed", false);
		JSONObject s = service(u);
		o.put("plan", s.getString("key"));
		o.put("plan_expire_in", "free".equals(s.getString("key")) ? null : u.getString("plan_expire_in"));
		o.put("member_service", serviceView(s, false));
		o.put("balance", round2(u.getDoubleValue("balance")));
		o.put("total_recharge", round2(u.getDoubleValue("total_recharge")));
		o.put("push_enabled", true);
		o.put("ad_enabled", s.getBooleanValue("ad"));
		o.put("state", 1);
		o.put("role", 0);
		o.put("lat", 0);
		o.put("lng", 0);
		return o;
	}

	/** A user as a poster or receiver (Authors-shaped). */
	JSONObject poster(int uid, String base) {
		JSONObject u = users.get(uid), o = new JSONObject();
		o.put("id", uid);
		o.put("name", u == null ? "" : u.getString("name"));
		o.put("gender", u == null ? "m" : u.getString("gender"));
		o.put("avatar", u != null && u.containsKey("avatar") ? cover(base + "/media/avatar/", u.getString("avatar")) : cover(base, "user" + uid));
		return o;
	}

	JSONObject serviceView(JSONObject s, boolean prices) {
		JSONObject o = s.clone();
		if (!prices) o.remove("prices");
		return o;
	}

	// ---- media ----

	static JSONObject cover(String base, String name) {
		String url = base.endsWith("/") ? base + name : base + "/media/img/" + name + ".png";
		JSONObject c = new JSONObject();
		c.put("small", url);
		c.put("medium", url);
		c.put("large", url);
		return c;
	}

	/** A short 8 kHz 8-bit mono WAV with a quiet tone. */
	static byte[] wav(int seconds) {
		int n = 8000 * Math.max(1, seconds);
		byte[] w = new byte[44 + n];
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(w).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++) w[44 + i] = (byte) (128 + 16 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
		return w;
	}

	static boolean encrypted(JSONObject a) {
		return a.getBooleanValue("encrypt");
	}

	static String encryptPos(JSONObject a) {
		return "101,300;2001,2400";
	}

	static String encryptKey(JSONObject a) {
		int id = a.getIntValue("id");
		return String.format("0x%02x%02x,0x%02x%02x%02x%02x", (id * 7 + 0x21) & 0xff, (id * 13 + 0x5a) & 0xff, (id * 3 + 0x11) & 0xff, 0xc4, (id + 0x7e) & 0xff, 0xa9);
	}

	/** The audio file; ranges are XOR-ed the way the app's FileEncryptor undoes them (positions s..e from 1, key repeating). */
	byte[] audioFile(JSONObject a) {
		plays.merge(a.getIntValue("id"), 1, Integer::sum);
		byte[] w = wav(a.getIntValue("length"));
		if (encrypted(a)) {
			String[] pos = encryptPos(a).split(";"), keys = encryptKey(a).split(",");
			for (int i = 0; i < pos.length; i++) {
				String k = keys[i].replace("0x", "");
				int s = Integer.parseInt(pos[i].split(",")[0]) - 1, e = Integer.parseInt(pos[i].split(",")[1]) - 1;
				for (int j = s; j <= e && j < w.length; j++)
					w[j] ^= (byte) Integer.parseInt(k.substring((j - s) % (k.length() / 2) * 2, (j - s) % (k.length() / 2) * 2 + 2), 16);
			}
		}
		return w;
	}

	// ---- computed figures ----

	/** Rating 0-10, raters and sum of ratings of an item: the seed's figures plus the users' ratings (since a time when given). */
	double[] rating(String kind, int id, long since) {
		JSONObject item = "book".equals(kind) ? books.get(id) : "audio".equals(kind) ? audios.get(id) : null;
		double n = since > 0 || item == null ? 0 : item.getIntValue("raters_count"), sum = since > 0 || item == null ? 0 : n * item.getDoubleValue("ratings");
		for (U u : state.values()) {
			Integer r = u.ratings.get(kind + ":" + id);
			Long t = u.ratedAt.get(kind + ":" + id);
			if (r != null && (since == 0 || t != null && t >= since)) {
				n++;
				sum += r;
			}
		}
		return new double[]{n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, n, sum};
	}

	int sold(int bookId, long since) {
		JSONObject b = books.get(bookId);
		int n = since > 0 ? b.getIntValue("month_sold") : b.getIntValue("sold");
		for (JSONObject o : bookOrders) if (o.getIntValue("book_id") == bookId && o.getLongValue("time") >= since) n++;
		return n;
	}

	int plays(JSONObject a) {
		return a.getIntValue("play_count") + plays.getOrDefault(a.getIntValue("id"), 0);
	}

	List<JSONObject> bookAudios(int bookId) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject a : audios.values()) if (a.getIntValue("book_id") == bookId && !a.getBooleanValue("is_essay")) l.add(a);
		l.sort((x, y) -> x.getIntValue("idx") - y.getIntValue("idx"));
		return l;
	}

	List<JSONObject> essays() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject a : audios.values()) if (a.getBooleanValue("is_essay")) l.add(a);
		return l;
	}

	static boolean has(JSONObject o, String key, int id) {
		JSONArray a = o.getJSONArray(key);
		return a != null && a.contains(id);
	}

	/** Books or essays of an author, recorder or publisher. */
	List<JSONObject> worksOf(String kind, int id, boolean essays) {
		List<JSONObject> l = new ArrayList<>();
		if (essays) {
			for (JSONObject e : essays())
				if ("author".equals(kind) ? has(e, "authors", id) : "recorder".equals(kind) && e.getIntValue("recorder") == id) l.add(e);
		} else {
			for (JSONObject b : books.values())
				if ("author".equals(kind) ? has(b, "authors", id) || has(b, "translators", id) : "recorder".equals(kind) ? has(b, "recorders", id) : b.getIntValue("publisher") == id) l.add(b);
		}
		return l;
	}

	int favCount(String kind, int id) {
		int n = 0;
		for (U u : state.values()) if (u.favs.containsKey(kind + ":" + id)) n++;
		return n;
	}

	int commentCount(String type, int id) {
		int n = 0;
		for (JSONObject c : comments) if (type.equals(c.getString("target_type")) && c.getIntValue("target_id") == id) n++;
		return n;
	}

	boolean special(JSONObject b) {
		double d = b.getDoubleValue("special_discount");
		String n = now();
		return d > 0 && d < 1 && n.compareTo(b.getString("special_start")) >= 0 && n.compareTo(b.getString("special_end")) <= 0;
	}

	/** What the user pays for a book: special or bundle discount, then the member discount. */
	double myPrice(JSONObject b, int uid, double bundleDiscount) {
		double p = b.getDoubleValue("price");
		if (special(b)) p *= b.getDoubleValue("special_discount");
		else if (bundleDiscount > 0 && bundleDiscount < 1) p *= bundleDiscount;
		double md = service(users.get(uid)).getDoubleValue("book_discount");
		return round2(md > 0 && md < 1 ? p * md : p);
	}

	boolean listenedBook(U u, int bookId) {
		JSONObject l = u.bookListen.get(bookId);
		return l != null && (l.getBooleanValue("manual_mark") || l.getIntValue("listened_audios") >= bookAudios(bookId).size());
	}

	// ---- views ----

	JSONObject person(String kind, int id, String base, int uid) {
		JSONObject a = people.get(kind).get(id);
		if (a == null) return null;
		JSONObject o = a.clone();
		o.put("description", a.getString("intro"));
		o.put("avatar", cover(base, kind + id));
		o.put("cover", cover(base, kind + id));
		List<JSONObject> es = worksOf(kind, id, true);
		o.put("books_count", worksOf(kind, id, false).size());
		o.put("essaies_count", es.size());
		int fresh = 0;
		for (JSONObject e : es) if (e.getString("public_date").compareTo(later(now(), -30)) >= 0) fresh++;
		o.put("new_essaies_count", fresh);
		int favourites = favCount(kind, id);
		o.put("favorites_count", favourites);
		o.put("favorited", st(uid).favs.containsKey(kind + ":" + id));
		o.put("comments_couent", commentCount(kind, id));
		o.put("votes_count", favourites);
		o.put("state", 1);
		return o;
	}

	JSONArray people(String kind, JSONArray ids, String base, int uid) {
		JSONArray l = new JSONArray();
		if (ids != null) for (Object i : ids) l.add(person(kind, (Integer) i, base, uid));
		return l;
	}

	JSONObject my(JSONObject b, int uid, boolean detail) {
		int id = b.getIntValue("id");
		U u = st(uid);
		JSONObject m = new JSONObject();
		m.put("book_id", id);
		m.put("bought", u.bought.containsKey(id));
		if (u.bought.containsKey(id)) m.put("bought_time", u.bought.get(id));
		m.put("rating", u.ratings.getOrDefault("book:" + id, 0));
		if (detail || listenedBook(u, id)) m.put("listened", listenedBook(u, id));
		m.put("in_wishlist", u.wishlist.containsKey(id));
		m.put("in_bookcase", u.bookcase.containsKey(id));
		if (u.bookcase.containsKey(id)) m.put("bookcase", bookcase(uid, id));
		return m;
	}

	JSONObject bookcase(int uid, int bookId) {
		U u = st(uid);
		JSONObject o = new JSONObject();
		o.put("user_id", uid);
		o.put("book_id", bookId);
		o.put("state", u.bought.containsKey(bookId) ? 1 : 0);
		o.put("created", u.bookcase.get(bookId).getString("created"));
		JSONObject p = u.progress.get(bookId);
		if (p != null) o.putAll(p);
		return o;
	}

	JSONObject book(JSONObject b, String base, int uid, boolean my) {
		int id = b.getIntValue("id");
		JSONObject o = new JSONObject();
		for (String k : new String[]{"id", "name", "short_comment", "description", "public_date", "price", "special_discount", "special_start", "special_end",
				"is_classic", "level", "sell_type", "include_origin", "isbn", "download_count", "score"})
			o.put(k, b.get(k));
		// 1 is no discount: clients multiply and show the rate.
		o.putIfAbsent("special_discount", 1);
		o.put("short_name", b.getString("name"));
		o.put("tags", JSON.toJSONString(b.get("tags")));
		o.put("cover", cover(base, "book" + id));
		o.put("authors", people("author", b.getJSONArray("authors"), base, uid));
		o.put("translators", people("author", b.getJSONArray("translators"), base, uid));
		JSONObject pub = person("publisher", b.getIntValue("publisher"), base, uid);
		o.put("publisher", pub);
		o.put("publisher_name", pub == null ? "" : pub.getString("name"));
		double[] r = rating("book", id, 0);
		o.put("ratings", r[2]);
		o.put("raters_count", (int) r[1]);
		o.put("ratings_count", (int) r[1]);
		List<JSONObject> as = bookAudios(id);
		int plays = b.getIntValue("play_count");
		for (JSONObject a : as) plays += plays(a) - a.getIntValue("play_count");
		o.put("play_count", plays);
		o.put("contents_count", b.getJSONArray("contents").size());
		o.put("audios_count", as.size());
		o.put("fresh_price", b.get("price"));
		o.put("media_type", 0);
		o.put("state", 1);
		if (my) o.put("my", my(b, uid, false));
		return o;
	}

	JSONObject bookDetail(JSONObject b, String base, int uid) {
		int id = b.getIntValue("id");
		JSONObject o = book(b, base, uid, false);
		o.put("my", my(b, uid, true));
		o.put("pubdate", b.getString("public_date"));
		o.put("publisher_id", b.getIntValue("publisher"));
		o.put("origin_price", b.getDoubleValue("price"));
		o.put("comments_count", commentCount("book", id));
		o.put("likes_count", favCount("book", id));
		o.put("publish_state", 1);
		o.put("url", base + "/books/" + id);
		o.put("recorders", people("recorder", b.getJSONArray("recorders"), base, uid));
		JSONArray cats = new JSONArray(), contents = new JSONArray();
		for (Object c : b.getJSONArray("categories")) cats.add(category(categories.get((Integer) c), base, uid));
		o.put("categories", cats);
		int total = 0;
		for (Object x : b.getJSONArray("contents")) {
			JSONObject c = (JSONObject) x;
			if (c.containsKey("audios")) {
				JSONObject ch = new JSONObject();
				ch.put("id", c.getIntValue("id"));
				ch.put("name", c.getString("name"));
				ch.put("type", c.getIntValue("type"));
				ch.put("book_id", id);
				ch.put("public_date", b.getString("public_date"));
				ch.put("cover", cover(base, "book" + id));
				JSONArray in = new JSONArray();
				for (Object a : c.getJSONArray("audios")) in.add(audio((JSONObject) a, base, uid, false));
				ch.put("audios", in);
				contents.add(ch);
			} else {
				JSONObject a = audio(c, base, uid, false);
				a.put("type", 0);
				contents.add(a);
			}
		}
		for (JSONObject a : bookAudios(id)) total += a.getIntValue("length");
		o.put("total_length", total);
		o.put("contents", contents);
		return o;
	}

	JSONObject audio(JSONObject a, String base, int uid, boolean detail) {
		int id = a.getIntValue("id");
		boolean essay = a.getBooleanValue("is_essay");
		JSONObject o = new JSONObject(), b = books.get(a.getIntValue("book_id"));
		for (String k : new String[]{"id", "name", "length", "description", "confirm_content", "chapter_id", "chapter_name"}) o.put(k, a.get(k));
		o.put("short_name", a.getString("name"));
		o.put("is_essay", essay);
		o.put("is_classic", a.getBooleanValue("is_classic"));
		o.put("type", 0);
		o.put("filesize", 44 + 8000 * Math.max(1, a.getIntValue("length")));
		o.put("play_count", plays(a));
		o.put("download_count", 0);
		o.put("sections_count", 0);
		o.put("comment", "");
		o.put("url", base + "/audios/" + id);
		double[] r = rating("audio", id, 0);
		o.put("ratings", r[2]);
		o.put("raters_count", (int) r[1]);
		JSONArray cols = new JSONArray(), bs = new JSONArray(), authors;
		int recorder;
		if (essay) {
			for (Object c : a.getJSONArray("columns")) cols.add(column(columns.get((Integer) c), base, 0));
			for (Object x : a.getJSONArray("books")) bs.add(book(books.get((Integer) x), base, uid, false));
			authors = people("author", a.getJSONArray("authors"), base, uid);
			recorder = a.getIntValue("recorder");
			o.put("book_id", 0);
			o.put("is_free", true);
			o.put("public_date", a.getString("public_date"));
			o.put("cover", cols.isEmpty() ? cover(base, "essay" + id) : cols.getJSONObject(0).get("cover"));
			o.put("tags", String.valueOf(a.getOrDefault("tags", "[]")));
		} else {
			authors = people("author", b.getJSONArray("authors"), base, uid);
			recorder = b.getJSONArray("recorders").getIntValue(0);
			o.put("book_id", b.getIntValue("id"));
			o.put("book_name", b.getString("name"));
			o.put("is_free", a.getBooleanValue("free") || b.getDoubleValue("price") == 0);
			o.put("public_date", b.getString("public_date"));
			o.put("cover", cover(base, "book" + b.getIntValue("id")));
			o.put("tags", JSON.toJSONString(b.get("tags")));
			if (detail) o.put("book", book(b, base, uid, false));
		}
		o.put("columns", cols);
		o.put("books", bs);
		o.put("authors", authors);
		o.put("translators", new JSONArray());
		StringBuilder names = new StringBuilder();
		for (Object x : authors) names.append(names.length() > 0 ? "/" : "").append(((JSONObject) x).getString("name"));
		o.put("author_name", names.toString());
		o.put("recorder_id", recorder);
		o.put("recorder_name", people.get("recorder").get(recorder).getString("name"));
		JSONObject f = new JSONObject();
		f.put("file", base + "/media/audio/" + id + ".mp3");
		f.put("share_file", base + "/media/audio/" + id + ".mp3");
		f.put("encrypted", encrypted(a));
		f.put("encrypt_type", encrypted(a) ? 1 : 0);
		if (encrypted(a)) {
			f.put("encrypt_pos", encryptPos(a));
			f.put("encrypt_key", encryptKey(a));
		}
		o.put("files", f);
		if (detail) {
			U u = st(uid);
			JSONObject m = new JSONObject();
			m.put("rating", u.ratings.getOrDefault("audio:" + id, 0));
			m.put("listened", u.audioListen.containsKey(id));
			o.put("my", m);
			JSONArray ads = new JSONArray();
			for (JSONObject ad : adverts.values()) if ("audio".equals(ad.getString("unit"))) ads.add(advert(ad, base));
			o.put("adverts", ads);
		}
		return o;
	}

	JSONObject advert(JSONObject ad, String base) {
		JSONObject o = new JSONObject();
		for (String k : new String[]{"id", "title", "description", "target_type", "target_value", "position"}) o.put(k, ad.get(k));
		o.put("image", cover(base, "ad" + ad.getIntValue("id")));
		if (ad.getBooleanValue("audio")) o.put("file", base + "/media/ad/" + ad.getIntValue("id") + ".mp3");
		return o;
	}

	/** Whether a book is listed under a category; the special ones select by their "goto". */
	boolean inCategory(JSONObject b, JSONObject c) {
		switch (c.getString("goto")) {
			case "free_books": return b.getDoubleValue("price") == 0;
			case "classic_books": return b.getBooleanValue("is_classic");
			case "sell_only_books": return b.getIntValue("sell_type") == 3;
			case "special_books": return special(b);
			case "all_books": case "popular_books": return true;
			default: return has(b, "categories", c.getIntValue("id"));
		}
	}

	List<JSONObject> essaysOfColumn(JSONObject c) {
		List<JSONObject> l = new ArrayList<>();
		String g = c.getString("goto");
		for (JSONObject e : essays())
			if ("all_essaies".equals(g) || "classic_essaies".equals(g) && e.getBooleanValue("is_classic") || has(e, "columns", c.getIntValue("id"))) l.add(e);
		return l;
	}

	JSONObject column(JSONObject c, String base, int uid) {
		JSONObject o = c.clone();
		int id = c.getIntValue("id");
		o.put("cover", cover(base, "column" + id));
		List<JSONObject> es = essaysOfColumn(c);
		int fresh = 0;
		for (JSONObject e : es) if (e.getString("public_date").compareTo(later(now(), -30)) >= 0) fresh++;
		o.put("essaies_count", es.size());
		o.put("new_essaies_count", fresh);
		o.put("contents_count", es.size());
		return topLevel(o, id, uid);
	}

	/** What columns and categories share: their favourites, kept under "column", and no parent or children. */
	JSONObject topLevel(JSONObject o, int id, int uid) {
		o.put("favorites_count", favCount("column", id));
		o.put("favorited", st(uid).favs.containsKey("column:" + id));
		o.put("parent_id", 0);
		o.put("level", 1);
		o.put("children", new JSONArray());
		return o;
	}

	JSONObject category(JSONObject c, String base, int uid) {
		JSONObject o = c.clone();
		int id = c.getIntValue("id"), n = 0, fresh = 0;
		for (JSONObject b : books.values())
			if (inCategory(b, c)) {
				n++;
				if (b.getString("public_date").compareTo(later(now(), -30).substring(0, 10)) >= 0) fresh++;
			}
		o.put("cover", cover(base, "category" + id));
		o.put("books_count", n);
		o.put("new_books_count", fresh);
		return topLevel(o, id, uid);
	}

	/** Who or what a comment is on, by its target type. */
	JSONObject target(String type, int id) {
		switch (type) {
			case "book": return books.get(id);
			case "audio": return audios.get(id);
			case "bundle": return bundles.get(id);
			case "author": case "recorder": case "publisher": return people.get(type).get(id);
			default: return null;
		}
	}

	JSONObject comment(JSONObject c, String base, int uid, boolean reply) {
		JSONObject o = new JSONObject();
		int id = c.getIntValue("id"), poster = c.getIntValue("poster_id"), n = 0;
		boolean liked = false;
		for (JSONObject l : likes)
			if (l.getIntValue("comment_id") == id) {
				n++;
				liked |= l.getIntValue("user_id") == uid;
			}
		for (String k : new String[]{"id", "content", "poster_id", "target_id", "target_type", "created"}) o.put(k, c.get(k));
		o.put("poster", poster(poster, base));
		JSONObject t = target(c.getString("target_type"), c.getIntValue("target_id")), td = new JSONObject();
		td.put("id", c.getIntValue("target_id"));
		td.put("name", t == null ? "" : t.getString("name"));
		o.put("target_data", td);
		o.put("liked", liked);
		o.put("likes_count", n);
		o.put("is_removed", false);
		o.put("attachments", "");
		o.put("content_type", "text");
		o.put("state", 1);
		o.put("score", 0);
		o.put("ratings", st(poster).ratings.getOrDefault(c.getString("target_type") + ":" + c.getIntValue("target_id"), 0));
		if (reply && c.containsKey("reply_to")) {
			JSONObject to = find(comments, c.getIntValue("reply_to"));
			if (to != null) o.put("reply_to", comment(to, base, uid, false));
		}
		return o;
	}

	static JSONObject find(List<JSONObject> l, int id) {
		for (JSONObject o : l) if (o.getIntValue("id") == id) return o;
		return null;
	}

	JSONObject message(int uid, String title, String content, String targetType, String targetValue) {
		JSONObject m = new JSONObject();
		m.put("id", next());
		m.put("title", title);
		m.put("content", content);
		m.put("postdate", now());
		m.put("message_type", 1);
		m.put("priority", 0);
		m.put("sender_id", 0);
		m.put("receiver_id", uid);
		m.put("target_type", targetType);
		m.put("target_value", targetValue);
		messages.add(m);
		return m;
	}
}
