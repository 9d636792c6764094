// Stand-in for the app's API server: one handler per route the app calls, each computed from the store.
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Routes {
	static final long MONTH = 30L * 86400000L;
	final Store s;

	Routes(Store s) {
		this.s = s;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject ok() {
		return obj("status", "ok");
	}

	/** The geocoder stand-in's distance: squared degrees between a seed city and lat,lng. */
	static double far(JSONObject c, double lat, double lng) {
		return Math.pow(c.getDoubleValue("lat") - lat, 2) + Math.pow(c.getDoubleValue("lng") - lng, 2);
	}

	static ApiError notFound(String what) {
		return new ApiError(404, 404, what + "不存在");
	}

	static <T> List<T> page(List<T> l, Req r) {
		int from = Math.min(r.offset(), l.size());
		return l.subList(from, Math.min(l.size(), from + r.limit()));
	}

	/** One cursor page of a list sorted by descending key: items below the cursor, and the cursor for the next page (never 0). */
	static List<JSONObject> cursorPage(List<JSONObject> l, String key, Req r, JSONObject out) {
		long c = r.cursor();
		List<JSONObject> res = new ArrayList<>();
		for (JSONObject o : l) if ((c == 0 || o.getLongValue(key) < c) && res.size() < r.limit()) res.add(o);
		out.put("next_cursor", res.isEmpty() ? (c != 0 ? c : -1) : res.get(res.size() - 1).getLongValue(key));
		return res;
	}

	static List<JSONObject> desc(List<JSONObject> l, String key) {
		l.sort((a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key)));
		return l;
	}

	static List<Integer> idList(String csv) {
		List<Integer> l = new ArrayList<>();
		for (String x : csv == null ? new String[0] : csv.split(",")) {
			int i = Req.toInt(x, 0);
			if (i != 0) l.add(i);
		}
		return l;
	}

	JSONObject book(int id) {
		JSONObject b = s.books.get(id);
		if (b == null) throw notFound("图书");
		return b;
	}

	JSONObject audio(int id) {
		JSONObject a = s.audios.get(id);
		if (a == null) throw notFound("音频");
		return a;
	}

	JSONObject me(Req r) {
		return s.users.get(r.user());
	}

	Object route(Req r) {
		String k = r.key;
		switch (k) {
			case "POST/auth/request_verify_code": return requestCode(r);
			case "GET/debug/verify_code": {
				String m = r.s("phone") != null ? r.s("phone") : r.need("mobile"), c = s.codes.get(m);
				if (c == null) throw notFound("验证码");
				return obj("mobile", m, "verify_code", c);
			}
			case "POST/auth/login_verify_code": return loginByCode(r);
			case "POST/auth/login": {
				JSONObject u = s.byLogin(r.need("username"));
				if (u == null || !Store.checkPassword(u, r.s("password"))) throw new ApiError(400, 1002, "用户名或密码错误");
				return login(u, r);
			}
			case "POST/auth/reset_password": {
				JSONObject u = s.byLogin(r.need("username"));
				if (u == null) throw new ApiError(400, 1004, "该手机号尚未注册");
				checkCode(u.getString("mobile"), r.need("verify_code"));
				Store.setPassword(u, r.need("new_password"));
				return ok();
			}
			case "POST/auth/forgot_password": {
				String e = r.s("email") != null ? r.s("email") : r.need("username");
				JSONObject u = s.byLogin(e);
				if (u == null || !e.equalsIgnoreCase(u.getString("email"))) throw new ApiError(400, 1007, "该邮箱尚未注册");
				// No mail is sent: the route only checks that the address belongs to a user and
				// then answers ok.
				return ok();
			}
			case "POST/auth/weixin": case "POST/auth/qq": case "POST/auth/weibo": {
				// The user whose auth_data holds the account: QQ sends its openid, Weibo its uid and WeChat a code,
				// which stands here for the openid that WeChat would trade it for.
				String kind = k.split("/")[2], id = r.need("qq".equals(kind) ? "openid" : "weibo".equals(kind) ? "uid" : "code");
				for (JSONObject u : s.users.values()) {
					JSONObject a = u.getJSONObject("auth_data"), account = a == null ? null : a.getJSONObject(kind);
					if (account != null && id.equals(account.getString("openid"))) return login(u, r);
				}
				throw new ApiError(400, 1006, "该第三方账号未绑定任何用户，请用手机号登录");
			}
			case "POST/auth/weixin/unbind": case "POST/auth/qq/unbind": case "POST/auth/weibo/unbind": {
				JSONObject u = me(r), a = u.getJSONObject("auth_data");
				if (a == null || a.remove(k.split("/")[2]) == null) throw new ApiError(400, 1008, "未绑定该第三方账号");
				return login(u, r);
			}
			case "POST/auth/logout":
				if (r.token != null) s.sessions.remove(r.token.trim());
				return ok();
			case "POST/auth/register_device": {
				String inst = r.s("install_id") != null ? r.s("install_id") : r.s("push_id") != null ? r.s("push_id") : r.need("device_token"), id = s.devices.get(inst);
				if (id == null) s.devices.put(inst, id = String.valueOf(s.next()));
				if (r.uid != 0) s.users.get(r.uid).put("last_device_id", Integer.parseInt(id));
				return obj("device_id", id);
			}
			case "GET/users/#": {
				if (r.id(0) != r.user()) throw new ApiError(403, 1009, "无权查看该用户");
				return s.user(me(r), r.base);
			}
			case "POST/users/update": return updateUser(r);
			case "POST/users/update_password": {
				JSONObject u = me(r);
				if (u.containsKey("hash") && !Store.checkPassword(u, r.s("old_password"))) throw new ApiError(400, 1005, "原密码错误");
				Store.setPassword(u, r.need("new_password"));
				return ok();
			}
			case "POST/users/update_avatar": {
				JSONObject u = me(r);
				byte[] img = filePart(r);
				if (img.length == 0) throw new ApiError(400, 1000, "请上传头像图片");
				String name = "u" + r.uid + "_" + s.next() + ".jpg";
				s.files.put(name, img);
				u.put("avatar", name);
				u.put("updated", Store.now());
				return Store.cover(r.base + "/media/avatar/", name);
			}
			case "POST/users/update_listen_progress": return progress(r);
			case "GET/users/#/listened/books": return listenedBooks(r);
			case "GET/users/#/listened/essaies": return listenedEssays(r);
			case "GET/users/#/playlists": {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject p : s.playlists) if (p.getIntValue("user_id") == r.id(0)) l.add(playlist(p));
				l.sort((a, b) -> a.getIntValue("stick") != b.getIntValue("stick") ? b.getIntValue("stick") - a.getIntValue("stick") : b.getIntValue("id") - a.getIntValue("id"));
				return obj("playlists", l);
			}
			case "GET/users/#/comments": {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject c : desc(new ArrayList<>(s.comments), "id")) if (c.getIntValue("poster_id") == r.id(0)) l.add(c);
				JSONArray a = new JSONArray();
				for (JSONObject c : page(l, r)) a.add(s.comment(c, r.base, r.uid, true));
				return obj("comments", a);
			}
			case "GET/common/china_cities": return obj("cities", s.seed.getJSONArray("cities"));
			case "GET/geocoder": {
				// Unlike a reverse geocoding service, which resolves the point itself, this
				// answers the seed city nearest by far(). Any location yields some city, even 0,0,
				// which is what an unparsable or missing part becomes.
				String[] at = r.need("location").split(",");
				double lat = Req.toDouble(at[0]), lng = Req.toDouble(at.length > 1 ? at[1] : "");
				JSONObject city = null;
				for (Object o : s.seed.getJSONArray("cities")) {
					JSONObject c = (JSONObject) o;
					if (city == null || far(c, lat, lng) < far(city, lat, lng)) city = c;
				}
				return obj("status", "OK", "result", obj("addressComponent", obj("province", city.get("province"), "city", city.get("name"))));
			}
			case "GET/my/updates": return updates(r);
			case "GET/my/favorites/updated": return favoritesUpdated(r);
			case "POST/message/send": {
				String c = r.need("content"), text = JSONObject.isValidObject(c) ? JSONObject.parseObject(c).getString("content") : c;
				if (text == null || text.isEmpty()) throw new ApiError(400, 1000, "请填写反馈内容");
				JSONObject m = s.message(Req.toInt(r.need("to"), 0), "用户留言", c, "", "");
				m.put("sender_id", r.uid);
				return ok();
			}

			case "GET/books/newest": return bookList(r, sorted(s.books.values(), newest()), false);
			case "GET/books/top_rating/all": return bookList(r, sorted(s.books.values(), byRating(0)), false);
			case "GET/books/top_rating/monthly": return bookList(r, sorted(s.books.values(), byRating(Store.millis() - MONTH)), false);
			case "GET/books/bestseller/all": return bookList(r, sorted(s.books.values(), bySold(0)), false);
			case "GET/books/bestseller/monthly": return bookList(r, sorted(s.books.values(), bySold(Store.millis() - MONTH)), false);
			case "GET/books/special": case "GET/books/free": case "GET/books/sell_only": case "GET/books/classic": {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject b : sorted(s.books.values(), newest()))
					if (k.endsWith("special") ? s.special(b) : k.endsWith("free") ? b.getDoubleValue("price") == 0 : k.endsWith("sell_only") ? b.getIntValue("sell_type") == 3 : b.getBooleanValue("is_classic")) l.add(b);
				return bookList(r, l, false);
			}
			case "GET/books": {
				int cat = r.i("category_id", 0);
				JSONObject c = s.categories.get(cat);
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject b : sorted(s.books.values(), "score".equals(r.s("sort")) ? Comparator.comparingInt((JSONObject b) -> -b.getIntValue("score")) : newest()))
					if (cat == 0 || c != null && s.inCategory(b, c)) l.add(b);
				return bookList(r, l, false);
			}
			case "GET/books/editor_recommend": {
				JSONArray a = new JSONArray();
				for (Object o : s.seed.getJSONArray("recommends")) {
					JSONObject rc = (JSONObject) o, b = book(rc.getIntValue("book"));
					List<JSONObject> as = s.bookAudios(b.getIntValue("id"));
					a.add(obj("id", rc.get("id"), "title", rc.get("title"), "description", rc.get("description"), "created", rc.get("created"),
							"cover", Store.cover(r.base, "book" + b.getIntValue("id")), "book_id", b.getIntValue("id"), "public_date", b.getString("public_date"),
							"book", s.book(b, r.base, r.uid, false), "audio_id", as.isEmpty() ? "" : as.get(0).getString("id"),
							"audio", as.isEmpty() ? null : s.audio(as.get(0), r.base, r.uid, false)));
				}
				return obj("recommends", a);
			}
			case "GET/books/#": return s.bookDetail(book(r.id(0)), r.base, r.uid);
			case "POST/books/get_price": return prices(r);
			case "POST/books/buy": return buy(r);
			case "POST/books/#/rating": book(r.id(0)); return rate(r, "book");
			case "POST/audios/#/rating": audio(r.id(0)); return rate(r, "audio");
			case "GET/books/my_privilege": {
				int uid = r.user();
				JSONArray a = new JSONArray();
				for (int id : idList(r.s("book_ids"))) {
					JSONObject b = s.books.get(id);
					if (b == null) continue;
					JSONObject m = s.my(b, uid, false);
					m.put("id", id);
					a.add(m);
				}
				return obj("privileges", a);
			}
			case "POST/books/#/mark_listen": case "POST/books/#/unmark_listen": {
				int id = book(r.id(0)).getIntValue("id");
				Store.U u = s.st(r.user());
				JSONObject l = u.bookListen.get(id);
				if (k.endsWith("/mark_listen")) {
					if (l == null) u.bookListen.put(id, l = obj("book_id", id, "listened_audios", 0, "created", Store.now()));
					l.put("manual_mark", true);
					l.put("updated", Store.now());
					l.put("seq", s.next());
				} else if (l != null) {
					l.put("manual_mark", false);
					if (l.getIntValue("listened_audios") == 0) u.bookListen.remove(id);
				}
				return ok();
			}
			case "GET/bundles": {
				int cat = r.i("category_id", 0);
				JSONArray a = new JSONArray();
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject b : s.bundles.values()) if (cat <= 0 || Store.has(b, "categories", cat)) l.add(b);
				for (JSONObject b : page(l, r)) a.add(bundle(b, r));
				return obj("bundles", a);
			}
			case "GET/bundles/#": {
				JSONObject b = s.bundles.get(r.id(0));
				if (b == null) throw notFound("书单");
				JSONObject o = bundle(b, r);
				JSONArray books = new JSONArray(), bought = new JSONArray();
				for (Object id : b.getJSONArray("books")) {
					books.add(s.book(book((Integer) id), r.base, r.uid, r.uid != 0));
					if (s.st(r.uid).bought.containsKey(id)) bought.add(id);
				}
				o.put("books", books);
				o.put("my", obj("bought_books", bought, "bought", bought.size() == books.size()));
				return o;
			}
			case "GET/categories": {
				JSONArray a = new JSONArray();
				for (JSONObject c : sorted(s.categories.values(), Comparator.comparingInt((JSONObject c) -> c.getIntValue("sort_num")))) a.add(s.category(c, r.base, r.uid));
				return obj("categories", a);
			}

			case "GET/audios/#": return s.audio(audio(r.id(0)), r.base, r.uid, true);
			case "GET/audios/my_privilege": {
				Store.U u = s.st(r.user());
				JSONArray a = new JSONArray();
				for (int id : idList(r.s("audio_ids"))) {
					JSONObject au = s.audios.get(id), l = u.audioListen.get(id);
					Integer rt = u.ratings.get("audio:" + id);
					if (au == null || l == null && rt == null) continue;
					JSONObject p = obj("audio_id", id, "book_id", au.getIntValue("book_id"), "rating", rt == null ? 0 : rt, "listened", l == null ? null : l.getString("created"));
					if (l != null) {
						p.put("created", l.getString("created"));
						p.put("updated", l.getString("updated"));
					}
					a.add(p);
				}
				return obj("privileges", a);
			}
			case "POST/audios/#/mark_listen": case "POST/audios/#/unmark_listen": return markAudio(r, k.endsWith("/mark_listen"));

			case "GET/essaies": {
				JSONObject c = s.columns.get(r.i("column_id", 0));
				List<JSONObject> l = c == null ? s.essays() : s.essaysOfColumn(c);
				l.sort("hot".equals(r.s("type")) ? Comparator.comparingInt((JSONObject e) -> -s.plays(e)) : (a, b) -> b.getString("public_date").compareTo(a.getString("public_date")));
				return obj("audios", audios(page(l, r), r));
			}
			case "GET/essaies/classic": {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject e : s.essays()) if (e.getBooleanValue("is_classic")) l.add(e);
				l.sort((a, b) -> b.getString("public_date").compareTo(a.getString("public_date")));
				return obj("audios", audios(page(l, r), r));
			}
			case "GET/essaies/editor_recommend": {
				JSONArray a = new JSONArray();
				for (Object o : s.seed.getJSONArray("essay_recommends")) {
					JSONObject rc = (JSONObject) o, au = s.audio(audio(rc.getIntValue("audio")), r.base, r.uid, false);
					a.add(obj("id", rc.get("id"), "title", rc.get("title"), "description", rc.get("description"), "created", rc.get("created"),
							"cover", au.get("cover"), "audio_id", au.getString("id"), "audio", au, "public_date", au.get("public_date")));
				}
				return obj("recommends", a);
			}
			case "GET/columns": {
				JSONArray a = new JSONArray();
				for (JSONObject c : sorted(s.columns.values(), Comparator.comparingInt((JSONObject c) -> c.getIntValue("sort_num")))) a.add(s.column(c, r.base, r.uid));
				return obj("columns", a);
			}
			case "GET/columns/#": {
				JSONObject c = s.columns.get(r.id(0));
				if (c == null) throw notFound("栏目");
				return s.column(c, r.base, r.uid);
			}

			case "POST/comments/add": return addComment(r);
			case "POST/comments/like": case "POST/comments/dislike": {
				int uid = r.user(), id = r.i("comment_id", 0);
				if (Store.find(s.comments, id) == null) throw notFound("评论");
				JSONObject mine = null;
				for (JSONObject l : s.likes) if (l.getIntValue("comment_id") == id && l.getIntValue("user_id") == uid) mine = l;
				if (k.endsWith("/like") && mine == null) s.likes.add(obj("id", s.next(), "user_id", uid, "comment_id", id, "created", Store.now(), "time", Store.millis()));
				if (k.endsWith("/dislike") && mine != null) s.likes.remove(mine);
				return ok();
			}
			case "GET/comments/reply_me": {
				int uid = r.user();
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject c : desc(new ArrayList<>(s.comments), "id")) {
					JSONObject to = c.containsKey("reply_to") ? Store.find(s.comments, c.getIntValue("reply_to")) : null;
					if (to != null && to.getIntValue("poster_id") == uid) l.add(c);
				}
				JSONObject o = new JSONObject();
				JSONArray a = new JSONArray();
				for (JSONObject c : cursorPage(l, "id", r, o)) a.add(s.comment(c, r.base, uid, true));
				o.put("comments", a);
				o.put("next_cursor", o.getString("next_cursor"));
				return o;
			}
			case "GET/comments/like_me": case "GET/comments/my_liked": {
				int uid = r.user();
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject z : desc(new ArrayList<>(s.likes), "id"))
					if (k.endsWith("my_liked") ? z.getIntValue("user_id") == uid : Store.find(s.comments, z.getIntValue("comment_id")).getIntValue("poster_id") == uid) l.add(z);
				JSONObject o = new JSONObject();
				JSONArray a = new JSONArray();
				for (JSONObject z : cursorPage(l, "id", r, o))
					a.add(obj("poster", s.poster(z.getIntValue("user_id"), r.base), "poster_id", z.get("user_id"), "comment_id", z.get("comment_id"),
							"comment", s.comment(Store.find(s.comments, z.getIntValue("comment_id")), r.base, uid, true), "created", z.get("created"), "timestamp", z.getLongValue("time") / 1000));
				o.put("comment_likes", a);
				o.put("next_cursor", o.getString("next_cursor"));
				return o;
			}
			case "GET/inbox": {
				int uid = r.user();
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject m : desc(new ArrayList<>(s.messages), "id")) if (m.getIntValue("receiver_id") == uid || m.getIntValue("receiver_id") == 0) l.add(m);
				JSONObject o = new JSONObject();
				JSONArray a = new JSONArray();
				for (JSONObject m : cursorPage(l, "id", r, o)) {
					JSONObject v = m.clone();
					v.put("timestamp", time(m.getString("postdate")));
					v.put("receiver", s.poster(uid, r.base));
					v.put("for_me", m.getIntValue("receiver_id") == uid ? "1" : "0");
					a.add(v);
				}
				o.put("messages", a);
				o.put("next_cursor", o.getString("next_cursor"));
				return o;
			}

			case "POST/favorites/add_item": case "POST/favorites/remove_item": {
				Store.U u = s.st(r.user());
				String type = r.need("item_type");
				int id = r.i("item_id", 0);
				if (!Arrays.asList("column", "author", "recorder", "publisher").contains(type)) throw new ApiError(400, 1000, "收藏类型错误");
				if (!("column".equals(type) ? s.columns.containsKey(id) || s.categories.containsKey(id) : s.people.get(type).containsKey(id))) throw notFound("收藏对象");
				if (k.endsWith("add_item")) u.favs.put(type + ":" + id, s.next());
				else u.favs.remove(type + ":" + id);
				return ok();
			}
			case "GET/my/bookcase": {
				int uid = r.user();
				List<JSONObject> l = new ArrayList<>(s.st(uid).bookcase.values());
				JSONObject o = new JSONObject();
				JSONArray a = new JSONArray();
				for (JSONObject e : cursorPage(desc(l, "seq"), "seq", r, o)) {
					JSONObject b = s.book(book(e.getIntValue("book_id")), r.base, uid, true);
					b.put("bookcase", s.bookcase(uid, e.getIntValue("book_id")));
					a.add(b);
				}
				o.put("books", a);
				o.put("total", l.size());
				o.put("books_count", l.size());
				return o;
			}
			case "POST/my/bookcase/add": {
				int id = book(r.i("book_id", 0)).getIntValue("id");
				shelve(r.user(), id);
				return ok();
			}
			case "POST/my/bookcase/remove": s.st(r.user()).bookcase.remove(r.i("book_id", 0)); return ok();
			case "GET/wishlist/#": {
				int uid = r.id(0);
				Map<Integer, Integer> w = s.st(uid).wishlist;
				List<Integer> ids = new ArrayList<>(w.keySet());
				ids.sort((a, b) -> w.get(b) - w.get(a));
				JSONArray a = new JSONArray();
				for (int id : page(ids, r)) a.add(s.book(book(id), r.base, uid, true));
				return obj("books", a, "books_count", ids.size(), "total", ids.size());
			}
			case "POST/wishlist/add_book": s.st(r.user()).wishlist.put(book(r.i("book_id", 0)).getIntValue("id"), s.next()); return ok();
			case "POST/wishlist/remove_book": s.st(r.user()).wishlist.remove(r.i("book_id", 0)); return ok();
			case "GET/my/bought_books": {
				int uid = r.user();
				Map<Integer, String> bt = s.st(uid).bought;
				List<Integer> ids = new ArrayList<>(bt.keySet());
				ids.sort((a, b) -> bt.get(b).compareTo(bt.get(a)));
				JSONArray a = new JSONArray();
				for (int id : page(ids, r)) a.add(s.book(book(id), r.base, uid, true));
				return obj("books", a, "books_count", ids.size(), "total", ids.size());
			}
			case "GET/my/bought_books_log": return obj("books", mine(s.bookOrders, r));
			case "GET/my/orders/member_service": return obj("orders", mine(s.memberOrders, r));
			case "GET/account/recharge/orders": return obj("orders", mine(s.recharges, r));

			case "POST/playlists/new": {
				int uid = r.user();
				JSONObject p = obj("id", s.next(), "user_id", uid, "name", r.need("name"), "stick", 0, "created", Store.now(), "updated", Store.now(), "audio_ids", new JSONArray());
				s.playlists.add(p);
				return playlist(p);
			}
			case "GET/playlists/#": {
				JSONObject p = Store.find(s.playlists, r.id(0));
				if (p == null) throw notFound("听单");
				List<JSONObject> l = new ArrayList<>();
				for (Object id : p.getJSONArray("audio_ids")) l.add(s.audios.get(id));
				return obj("audios", audios(page(l, r), r), "total", l.size());
			}
			case "POST/playlists/#/add_audio": case "POST/playlists/#/remove_audio": case "POST/playlists/#/sort": case "POST/playlists/#/remove":
				return editPlaylist(r);

			case "GET/search/books": case "GET/search/essaies": return search(r);
			case "GET/search/hot_keywords": {
				List<String> l = new ArrayList<>(s.searches.keySet());
				l.sort((a, b) -> s.searches.get(b) - s.searches.get(a));
				return obj("keywords", l.subList(0, Math.min(10, l.size())));
			}

			case "POST/account/recharge": {
				int uid = r.user();
				double amount = Store.round2(Req.toDouble(r.need("amount")));
				if (amount <= 0) throw new ApiError(400, 1000, "充值金额错误");
				int id = s.next();
				long no = Long.parseLong(new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id);
				String payment = r.s("payment") == null ? "alipay" : r.s("payment");
				s.recharges.add(obj("id", id, "order_no", no, "amount", amount, "payment", payment, "state", 0, "user_id", uid, "created", Store.now(),
						"note", "谷粒充值", "gateway_account", "", "gateway_trade_no", ""));
				// The order string has no partner, seller or signature, which Alipay's payment SDK
				// requires. The balance is only credited when POST/account/recharge/notify is
				// called for this order_no.
				String os = "out_trade_no=\"" + no + "\"&subject=\"谷粒充值\"&body=\"充值" + amount + "谷粒\"&total_fee=\"" + String.format("%.2f", amount) + "\"&payment_type=\"1\"&notify_url=\"" + r.base + "/account/recharge/notify\"";
				return obj("order_id", id, "order_no", String.valueOf(no), "payment", payment, "state", "0", "order_string", os);
			}
			case "POST/account/recharge/set_order_pending": {
				int uid = r.user();
				JSONObject o = Store.find(s.recharges, r.i("order_id", 0));
				if (o == null || o.getIntValue("user_id") != uid) throw notFound("订单");
				if (o.getIntValue("state") == 0) o.put("state", 1);
				return ok();
			}
			case "POST/account/recharge/notify": {
				JSONObject o = null;
				for (JSONObject x : s.recharges) if (x.getString("order_no").equals(r.need("out_trade_no"))) o = x;
				if (o == null) throw notFound("订单");
				// Alipay signs its notifications, but no signature is checked here. Any post that
				// names a known out_trade_no with TRADE_SUCCESS credits the user, and only once,
				// because state 2 stops repeats.
				if (o.getIntValue("state") != 2 && "TRADE_SUCCESS".equals(r.s("trade_status"))) {
					int uid = o.getIntValue("user_id");
					JSONObject u = s.users.get(uid);
					o.put("state", 2);
					o.put("gateway_trade_no", "T" + o.getString("order_no"));
					u.put("balance", Store.round2(u.getDoubleValue("balance") + o.getDoubleValue("amount")));
					u.put("total_recharge", Store.round2(u.getDoubleValue("total_recharge") + o.getDoubleValue("amount")));
					s.message(uid, "充值成功", "您已成功充值" + o.getDoubleValue("amount") + "谷粒。", "view", "recharge");
				}
				return ok();
			}
			case "GET/member_services": {
				JSONArray a = new JSONArray();
				for (JSONObject sv : s.services.values()) if (sv.getIntValue("state") == 1) a.add(s.serviceView(sv, true));
				return obj("services", a);
			}
			case "POST/member_services/get_price": return quote(r);
			case "POST/member_services/buy": return buyService(r);

			case "GET/adverts": {
				JSONArray a = new JSONArray();
				for (JSONObject ad : s.adverts.values()) if (ad.getString("unit").equals(r.s("unit_name"))) a.add(s.advert(ad, r.base));
				return obj("adverts", a);
			}
			case "POST/advert_touch": {
				if (!s.adverts.containsKey(r.i("ad_id", 0))) throw notFound("广告");
				s.touches.merge(r.i("ad_id", 0), 1, Integer::sum);
				return ok();
			}
		}
		if (k.matches("GET/(books|bundles|audios|authors|recorders|publishers)/#/comments")) return targetComments(r);
		if (k.matches("GET/(authors|recorders|publishers)(/recommend)?")) {
			String kind = r.segs[0].substring(0, r.segs[0].length() - 1);
			List<JSONObject> l = new ArrayList<>(s.people.get(kind).values());
			JSONArray a = new JSONArray();
			if (k.endsWith("recommend")) l.sort(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("score")));
			for (JSONObject p : l) if (!k.endsWith("recommend") || p.getIntValue("recommend") > 0) a.add(s.person(kind, p.getIntValue("id"), r.base, r.uid));
			return obj(r.segs[0], a);
		}
		if (k.matches("GET/(authors|recorders|publishers)/#(/books|/essaies)?")) {
			String kind = r.segs[0].substring(0, r.segs[0].length() - 1);
			JSONObject p = s.person(kind, r.id(0), r.base, r.uid);
			if (p == null) throw notFound("作者");
			if (k.endsWith("/books")) return bookList(r, sorted(s.worksOf(kind, r.id(0), false), newest()), false);
			if (!k.endsWith("/essaies")) return p;
			List<JSONObject> l = s.worksOf(kind, r.id(0), true);
			l.sort((a, b) -> b.getString("public_date").compareTo(a.getString("public_date")));
			return obj("essaies", audios(page(l, r), r));
		}
		if (k.matches("GET/favorites/#/(author|recorder|publisher|column)")) {
			String type = r.segs[2];
			Map<String, Integer> f = s.st(r.id(0)).favs;
			List<String> keys = new ArrayList<>();
			for (String x : f.keySet()) if (x.startsWith(type + ":")) keys.add(x);
			keys.sort((a, b) -> f.get(b) - f.get(a));
			JSONArray a = new JSONArray();
			for (String x : page(keys, r)) {
				int id = Integer.parseInt(x.substring(type.length() + 1));
				a.add("column".equals(type) ? s.columns.containsKey(id) ? s.column(s.columns.get(id), r.base, r.id(0)) : s.category(s.categories.get(id), r.base, r.id(0)) : s.person(type, id, r.base, r.id(0)));
			}
			return obj(type + "s", a);
		}
		throw new ApiError(404, 404, "接口不存在: " + r.method + " " + r.path);
	}

	static List<JSONObject> sorted(java.util.Collection<JSONObject> c, Comparator<JSONObject> cmp) {
		List<JSONObject> l = new ArrayList<>(c);
		l.sort(cmp);
		return l;
	}

	static Comparator<JSONObject> newest() {
		return (a, b) -> a.getString("public_date").equals(b.getString("public_date")) ? b.getIntValue("id") - a.getIntValue("id") : b.getString("public_date").compareTo(a.getString("public_date"));
	}

	Comparator<JSONObject> byRating(long since) {
		return (a, b) -> {
			double[] x = s.rating("book", a.getIntValue("id"), since), y = s.rating("book", b.getIntValue("id"), since);
			if (x[0] != y[0]) return Double.compare(y[0], x[0]);
			return since > 0 ? byRating(0).compare(a, b) : Double.compare(y[1], x[1]);
		};
	}

	Comparator<JSONObject> bySold(long since) {
		return (a, b) -> s.sold(b.getIntValue("id"), since) - s.sold(a.getIntValue("id"), since);
	}

	JSONObject bookList(Req r, List<JSONObject> l, boolean my) {
		JSONArray a = new JSONArray();
		for (JSONObject b : page(l, r)) a.add(s.book(b, r.base, r.uid, my));
		return obj("books", a, "books_count", l.size(), "total", l.size());
	}

	JSONArray audios(List<JSONObject> l, Req r) {
		JSONArray a = new JSONArray();
		for (JSONObject x : l) a.add(s.audio(x, r.base, r.uid, false));
		return a;
	}

	JSONObject playlist(JSONObject p) {
		JSONObject o = p.clone();
		o.put("audios_count", p.getJSONArray("audio_ids").size());
		o.remove("audio_ids");
		o.put("play_id", 0);
		o.put("play_pos", 0);
		return o;
	}

	/** The caller's records of one kind (orders), newest first, one offset page. */
	List<JSONObject> mine(List<JSONObject> all, Req r) {
		int uid = r.user();
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : desc(new ArrayList<>(all), "id")) if (o.getIntValue("user_id") == uid) l.add(o);
		return page(l, r);
	}

	static long time(String date) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	// ---- auth ----

	Object requestCode(Req r) {
		String mobile = r.need("mobile"), action = r.s("action") == null ? "register" : r.s("action");
		boolean registered = s.byLogin(mobile) != null;
		if ("forgot".equals(action) && !registered) throw new ApiError(400, 1004, "该手机号尚未注册");
		if (!("register".equals(action) || "update_mobile".equals(action)) || !registered)
			s.codes.put(mobile, String.format("%06d", Store.RND.nextInt(1000000)));
		return obj("status", "ok", "is_registered", registered);
	}

	void checkCode(String mobile, String code) {
		if (mobile == null || !code.equals(s.codes.get(mobile))) throw new ApiError(400, 1003, "验证码错误");
		s.codes.remove(mobile);
	}

	Object loginByCode(Req r) {
		String mobile = r.need("mobile");
		checkCode(mobile, r.need("verify_code"));
		JSONObject u = s.byLogin(mobile);
		if (u == null) {
			int id = s.users.isEmpty() ? 1 : Collections.max(s.users.keySet()) + 1;
			u = obj("id", id, "mobile", mobile, "name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "gender", "m", "city", "",
					"balance", 0, "total_recharge", 0, "member_service", "free", "created", Store.now());
			if (r.s("password") != null && !r.s("password").isEmpty()) Store.setPassword(u, r.s("password"));
			s.addUser(u);
		}
		return login(u, r);
	}

	Object login(JSONObject u, Req r) {
		return obj("session", s.session(u, r.device), "current_user", s.user(u, r.base));
	}

	Object updateUser(Req r) {
		JSONObject u = me(r);
		for (String k : new String[]{"name", "gender", "dob", "signature", "work_type", "city", "intro", "email"}) {
			String v = r.s(k);
			if (v == null) continue;
			if ("name".equals(k) && v.isEmpty()) throw new ApiError(400, 1000, "昵称不能为空");
			if ("gender".equals(k) && !v.matches("[mf]")) throw new ApiError(400, 1000, "性别错误");
			if ("dob".equals(k) && !v.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(400, 1000, "生日格式错误");
			u.put(k, v);
		}
		u.put("updated", Store.now());
		return s.user(u, r.base);
	}

	/** The uploaded file: the first multipart part with a file name, or the whole body. */
	static byte[] filePart(Req r) {
		String t = r.contentType == null ? "" : r.contentType;
		int bi = t.indexOf("boundary=");
		if (bi < 0) return r.body;
		String bd = "--" + t.substring(bi + 9).split(";")[0].replace("\"", "").trim(), b = new String(r.body, StandardCharsets.ISO_8859_1);
		int f = b.indexOf("filename="), start = f < 0 ? -1 : b.indexOf("\r\n\r\n", f), end = start < 0 ? -1 : b.indexOf("\r\n" + bd, start + 4);
		return end < 0 ? new byte[0] : Arrays.copyOfRange(r.body, start + 4, end);
	}

	// ---- listening ----

	Object progress(Req r) {
		int uid = r.user(), bookId = r.i("book_id", 0);
		JSONObject a = audio(r.i("audio_id", 0));
		if (bookId > 0 && a.getIntValue("book_id") == bookId)
			s.st(uid).progress.put(bookId, obj("progress_audio", a.getIntValue("id"), "progress_audio_name", a.getString("name"), "progress_pos", r.i("position", 0),
					"progress_idx", a.getIntValue("idx"), "progress_chapter", a.getIntValue("chapter_id"), "progress_chapter_name", a.getString("chapter_name"), "last_listen", Store.now()));
		return ok();
	}

	Object markAudio(Req r, boolean mark) {
		JSONObject a = audio(r.id(0));
		int id = a.getIntValue("id"), bookId = a.getIntValue("book_id");
		Store.U u = s.st(r.user());
		if (mark) {
			JSONObject l = u.audioListen.get(id);
			if (l == null) u.audioListen.put(id, l = obj("audio_id", id, "book_id", bookId, "created", Store.now()));
			l.put("updated", Store.now());
			l.put("seq", s.next());
		} else u.audioListen.remove(id);
		if (bookId > 0) {
			int n = 0;
			for (JSONObject x : s.bookAudios(bookId)) if (u.audioListen.containsKey(x.getIntValue("id"))) n++;
			JSONObject l = u.bookListen.get(bookId);
			if (l == null && n > 0) u.bookListen.put(bookId, l = obj("book_id", bookId, "manual_mark", false, "created", Store.now()));
			if (l != null) {
				l.put("listened_audios", n);
				l.put("updated", Store.now());
				l.put("seq", s.next());
				if (n == 0 && !l.getBooleanValue("manual_mark")) u.bookListen.remove(bookId);
			}
		}
		return ok();
	}

	Object listenedBooks(Req r) {
		JSONArray a = new JSONArray();
		for (JSONObject l : desc(new ArrayList<>(s.st(r.id(0)).bookListen.values()), "seq")) {
			JSONObject b = s.book(book(l.getIntValue("book_id")), r.base, r.id(0), true);
			b.put("listened", l);
			a.add(b);
		}
		return obj("books", a, "books_count", a.size());
	}

	Object listenedEssays(Req r) {
		Store.U u = s.st(r.id(0));
		JSONArray a = new JSONArray();
		for (JSONObject l : desc(new ArrayList<>(u.audioListen.values()), "seq")) {
			JSONObject au = s.audios.get(l.getIntValue("audio_id"));
			if (!au.getBooleanValue("is_essay")) continue;
			JSONObject v = s.audio(au, r.base, r.id(0), false);
			v.put("listened", obj("audio_id", l.get("audio_id"), "book_id", 0, "rating", u.ratings.getOrDefault("audio:" + l.get("audio_id"), 0),
					"created", l.get("created"), "updated", l.get("updated"), "listened", l.get("created")));
			a.add(v);
		}
		return obj("audios", a);
	}

	Object rate(Req r, String kind) {
		Store.U u = s.st(r.user());
		int v = Math.max(0, Math.min(10, r.i("ratings", 0)));
		u.ratings.put(kind + ":" + r.id(0), v);
		u.ratedAt.put(kind + ":" + r.id(0), Store.millis());
		return ok();
	}

	// ---- purchases ----

	/** The books a book_ids value stands for (a bundle id stands for its books), with the bundle's discount. */
	List<JSONObject> priced(String ids, double[] bundleDiscount, JSONObject[] bundle) {
		List<JSONObject> l = new ArrayList<>();
		for (int id : idList(ids)) {
			JSONObject b = s.bundles.get(id);
			if (b != null) {
				bundle[0] = b;
				bundleDiscount[0] = b.getDoubleValue("special_discount");
				for (Object x : b.getJSONArray("books")) l.add(book((Integer) x));
			} else l.add(book(id));
		}
		if (l.isEmpty()) throw new ApiError(400, 1000, "缺少参数 book_ids");
		return l;
	}

	Object prices(Req r) {
		int uid = r.user();
		Store.U u = s.st(uid);
		double[] d = {0};
		JSONObject[] bundle = {null};
		List<JSONObject> l = priced(r.s("book_ids"), d, bundle);
		JSONArray a = new JSONArray();
		double sell = 0, my = 0;
		for (JSONObject b : l) {
			int id = b.getIntValue("id");
			boolean bought = u.bought.containsKey(id);
			if (!bought) {
				sell += b.getDoubleValue("price");
				my += s.myPrice(b, uid, d[0]);
			}
			a.add(obj("id", id, "book_name", b.getString("name"), "sell_price", b.getDoubleValue("price"), "my_price", bought ? 0 : s.myPrice(b, uid, d[0]), "state", bought ? 1 : 0));
		}
		if (bundle[0] != null) {
			a.add(0, obj("id", bundle[0].getIntValue("id"), "book_name", bundle[0].getString("name"), "sell_price", Store.round2(sell), "my_price", Store.round2(my), "state", my == 0 ? 1 : 0));
			a.subList(1, a.size()).clear();
		}
		return obj("prices", a);
	}

	Object buy(Req r) {
		int uid = r.user();
		JSONObject user = s.users.get(uid);
		Store.U u = s.st(uid);
		double[] d = {0};
		List<JSONObject> l = priced(r.s("book_ids"), d, new JSONObject[1]), todo = new ArrayList<>();
		double total = 0;
		for (JSONObject b : l)
			if (!u.bought.containsKey(b.getIntValue("id")) && !todo.contains(b)) {
				todo.add(b);
				total += s.myPrice(b, uid, d[0]);
			}
		if (todo.isEmpty()) throw new ApiError(400, 2002, "已购买，无需重复购买");
		if (user.getDoubleValue("balance") < Store.round2(total) - 1e-9) throw new ApiError(400, 2001, "余额不足，请先充值");
		user.put("balance", Store.round2(user.getDoubleValue("balance") - total));
		int order = s.next();
		StringBuilder names = new StringBuilder();
		for (JSONObject b : todo) {
			int id = b.getIntValue("id");
			double p = s.myPrice(b, uid, d[0]);
			u.bought.put(id, Store.now());
			u.wishlist.remove(id);
			shelve(uid, id);
			s.bookOrders.add(obj("id", s.next(), "user_id", uid, "order_id", order, "book_id", id, "book_name", b.getString("name"), "price", p,
					"original_price", b.getDoubleValue("price"), "discount", b.getDoubleValue("price") == 0 ? 100 : (int) Math.round(p * 100 / b.getDoubleValue("price")),
					"note", "余额购买", "created", Store.now(), "state", 1, "time", Store.millis()));
			names.append(names.length() > 0 ? "、" : "").append("《").append(b.getString("name")).append("》");
		}
		s.message(uid, "购买成功", "您已成功购买" + names + "，共花费" + Store.round2(total) + "谷粒。", "book", todo.get(0).getString("id"));
		return ok();
	}

	void shelve(int uid, int bookId) {
		Store.U u = s.st(uid);
		JSONObject e = u.bookcase.get(bookId);
		u.bookcase.put(bookId, obj("book_id", bookId, "seq", s.next(), "created", e == null ? Store.now() : e.getString("created")));
	}

	JSONObject bundle(JSONObject b, Req r) {
		double price = 0, special = 0;
		JSONArray authors = new JSONArray(), cats = new JSONArray();
		List<Object> seen = new ArrayList<>();
		for (Object x : b.getJSONArray("books")) {
			JSONObject bk = book((Integer) x);
			price += bk.getDoubleValue("price");
			special += s.myPrice(bk, 0, b.getDoubleValue("special_discount"));
			for (Object a : bk.getJSONArray("authors"))
				if (!seen.contains(a)) {
					seen.add(a);
					authors.add(s.person("author", (Integer) a, r.base, r.uid));
				}
		}
		for (Object c : b.getJSONArray("categories")) cats.add(obj("id", c, "name", s.categories.get(c).getString("name")));
		return obj("id", b.get("id"), "name", b.get("name"), "description", b.get("description"), "short_comment", b.get("short_comment"), "comment", "",
				"cover", Store.cover(r.base, "bundle" + b.getIntValue("id")), "special_discount", b.get("special_discount"), "tags", "[]",
				"price", (int) Math.round(price), "origin_price", (int) Math.round(price), "special_price", (int) Math.round(special), "discount_price", (int) Math.round(special),
				"authors", authors, "categories", cats, "contents_count", b.getJSONArray("books").size(), "comments_count", s.commentCount("bundle", b.getIntValue("id")), "state", 1);
	}

	// ---- comments ----

	Object targetComments(Req r) {
		String type = r.segs[0].substring(0, r.segs[0].length() - 1);
		int id = r.id(0);
		if (s.target(type, id) == null) throw notFound("评论对象");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : desc(new ArrayList<>(s.comments), "id")) if (type.equals(c.getString("target_type")) && c.getIntValue("target_id") == id) l.add(c);
		JSONObject o = new JSONObject();
		JSONArray a = new JSONArray();
		for (JSONObject c : cursorPage(l, "id", r, o)) a.add(s.comment(c, r.base, r.uid, true));
		o.put("comments", a);
		o.put("next_cursor", o.getString("next_cursor"));
		return o;
	}

	Object addComment(Req r) {
		int uid = r.user();
		String content = r.need("content"), type = r.need("target_type");
		int id = r.i("target_id", 0);
		if (s.target(type, id) == null) throw notFound("评论对象");
		JSONObject c = obj("id", s.next(), "content", content, "poster_id", uid, "target_type", type, "target_id", id, "created", Store.now());
		if (r.i("reply_to", 0) != 0) {
			if (Store.find(s.comments, r.i("reply_to", 0)) == null) throw notFound("原评论");
			c.put("reply_to", r.i("reply_to", 0));
		}
		s.comments.add(c);
		return ok();
	}

	Object updates(Req r) {
		int uid = r.user();
		String msg = "", like = "", reply = "";
		for (JSONObject m : s.messages)
			if ((m.getIntValue("receiver_id") == uid || m.getIntValue("receiver_id") == 0) && m.getString("postdate").compareTo(msg) > 0) msg = m.getString("postdate");
		for (JSONObject l : s.likes)
			if (Store.find(s.comments, l.getIntValue("comment_id")).getIntValue("poster_id") == uid && l.getString("created").compareTo(like) > 0) like = l.getString("created");
		for (JSONObject c : s.comments) {
			JSONObject to = c.containsKey("reply_to") ? Store.find(s.comments, c.getIntValue("reply_to")) : null;
			if (to != null && to.getIntValue("poster_id") == uid && c.getString("created").compareTo(reply) > 0) reply = c.getString("created");
		}
		return obj("last_message", msg, "last_comment_like", like, "last_comment_reply", reply);
	}

	Object favoritesUpdated(Req r) {
		JSONObject o = obj("author", "", "column", "", "publisher", "", "recorder", "");
		for (String f : s.st(r.user()).favs.keySet()) {
			String type = f.substring(0, f.indexOf(':'));
			int id = Integer.parseInt(f.substring(f.indexOf(':') + 1));
			List<JSONObject> works = new ArrayList<>();
			if ("column".equals(type)) {
				if (s.columns.containsKey(id)) works.addAll(s.essaysOfColumn(s.columns.get(id)));
				else for (JSONObject b : s.books.values()) if (s.inCategory(b, s.categories.get(id))) works.add(b);
			} else {
				works.addAll(s.worksOf(type, id, false));
				works.addAll(s.worksOf(type, id, true));
			}
			for (JSONObject w : works) if (w.getString("public_date").compareTo(o.getString(type)) > 0) o.put(type, w.getString("public_date"));
		}
		return o;
	}

	// ---- playlists ----

	Object editPlaylist(Req r) {
		int uid = r.user();
		JSONObject p = Store.find(s.playlists, r.id(0));
		if (p == null) throw notFound("听单");
		if (p.getIntValue("user_id") != uid) throw new ApiError(403, 1009, "无权修改该听单");
		JSONArray ids = p.getJSONArray("audio_ids");
		List<Integer> given = idList(r.s("audio_ids"));
		if (r.key.endsWith("/remove")) {
			if (p.getIntValue("stick") > 0) throw new ApiError(400, 1000, "默认听单不能删除");
			s.playlists.remove(p);
			return ok();
		}
		if (r.key.endsWith("/add_audio")) {
			for (int id : given) if (!ids.contains(audio(id).getIntValue("id"))) ids.add(id);
		} else if (r.key.endsWith("/remove_audio")) ids.removeAll(given);
		else {
			List<Object> rest = new ArrayList<>(ids);
			rest.removeAll(given);
			ids.clear();
			for (int id : given) if (s.audios.containsKey(id) && !ids.contains(id)) ids.add(id);
			ids.addAll(rest);
		}
		p.put("updated", Store.now());
		return ok();
	}

	// ---- search ----

	Object search(Req r) {
		String kw = r.s("keyword") == null ? "" : r.s("keyword").toLowerCase();
		boolean books = r.key.endsWith("books");
		int cat = r.i("category_id", 0);
		List<JSONObject> hits = new ArrayList<>();
		if (!kw.isEmpty()) {
			if (r.offset() == 0) s.searches.merge(r.s("keyword"), 1, Integer::sum);
			for (JSONObject x : books ? sorted(s.books.values(), newest()) : s.essays()) {
				if (books && cat > 0 && !(s.categories.containsKey(cat) && s.inCategory(x, s.categories.get(cat)))) continue;
				StringBuilder text = new StringBuilder(x.getString("name") + " " + x.getString("description") + " " + x.getString("tags") + " " + x.getString("short_comment"));
				for (Object a : x.getJSONArray("authors")) text.append(' ').append(s.people.get("author").get(a).getString("name"));
				if (books) text.append(' ').append(s.people.get("publisher").get(x.getIntValue("publisher")).getString("name"));
				else {
					text.append(' ').append(s.people.get("recorder").get(x.getIntValue("recorder")).getString("name"));
					for (Object c : x.getJSONArray("columns")) text.append(' ').append(s.columns.get(c).getString("name"));
				}
				if (text.toString().toLowerCase().contains(kw)) hits.add(x);
			}
		}
		if (books) return bookList(r, hits, false);
		return obj("audios", audios(page(hits, r), r), "total", hits.size());
	}

	// ---- member services ----

	Object quote(Req r) {
		int uid = r.user();
		JSONObject u = s.users.get(uid), sv = s.services.get(r.need("key"));
		if (sv == null || sv.getIntValue("state") != 1) throw notFound("会员服务");
		String days = String.valueOf(r.i("days", 0));
		if (!sv.getJSONObject("prices").containsKey(days)) throw new ApiError(400, 1000, "无此购买时长");
		JSONObject cur = s.service(u);
		boolean active = !"free".equals(cur.getString("key"));
		String now = Store.now(), old = active ? u.getString("plan_expire_in") : now;
		String neu = Store.later(active && cur.getString("key").equals(sv.getString("key")) ? old : now, Integer.parseInt(days));
		return obj("new_expire_in", neu, "old_expire_in", old, "new_service", s.serviceView(sv, true), "price", sv.getJSONObject("prices").getDoubleValue(days), "days", days);
	}

	Object buyService(Req r) {
		JSONObject q = (JSONObject) quote(r), u = s.users.get(r.uid), sv = q.getJSONObject("new_service"), cur = s.service(u);
		double price = q.getDoubleValue("price");
		if (u.getDoubleValue("balance") < price) throw new ApiError(400, 2001, "余额不足，请先充值");
		u.put("balance", Store.round2(u.getDoubleValue("balance") - price));
		u.put("member_service", sv.getString("key"));
		u.put("plan_expire_in", q.getString("new_expire_in"));
		s.memberOrders.add(obj("id", s.next(), "user_id", r.uid, "state", 1, "member_service", s.serviceView(sv, false), "service_name", sv.getString("name"),
				"duration", q.getString("days"), "amount", (int) Math.round(price), "discount", 1, "original_price", price, "total_fee", price, "coupon_code", "",
				"before_service", cur.getString("key"), "before_expire_in", q.getString("old_expire_in"), "after_expire_in", q.getString("new_expire_in"),
				"paid", Store.now(), "created", Store.now()));
		s.message(r.uid, "开通会员成功", "您已开通" + sv.getString("name") + q.getString("days") + "天，有效期至" + q.getString("new_expire_in") + "。", "view", "member_service");
		return ok();
	}
}
