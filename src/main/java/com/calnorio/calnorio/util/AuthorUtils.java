/*
 * Display and storage helpers for books, audios and users. The author methods flatten author lists
 * into comma-joined name and id strings for storage, and db2AuthorList rebuilds them. Other
 * methods take a cover URL from column JSON, size list views to their rows, format ratings, length
 * type and sizes, and store the ad flag from the current user.
 */
package com.calnorio.calnorio.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.BookTuijianAppbean;
import com.calnorio.calnorio.bean.Recommends;
import com.calnorio.calnorio.bean.UserInfoAppbean;

import java.util.ArrayList;
import java.util.List;

public class AuthorUtils {

	/**
	 * Names joined with ",", the form stored in locationdown.author_name; "" for none.
	 */
	public static String getAuthorName(List<Authors> authors) {
		StringBuilder sb = new StringBuilder();
		if (authors != null) {
			for (Authors a : authors) {
				// A separator is added only once something has been written, so [A, B] gives "A,B"
				// and a null or empty list gives "".
				sb.append(sb.length() > 0 ? "," : "").append(a.name);
			}
		}
		return sb.toString();
	}

	public static String getAuthorName(Audios audio) {
		return getAuthorName(audio.authors);
	}

	/**
	 * Ids joined with ",", paired by position with getAuthorName.
	 */
	public static String getAuthorID(List<Authors> authors) {
		StringBuilder sb = new StringBuilder();
		if (authors != null) {
			for (Authors a : authors) {
				// Ids follow the same joining as names: ids 3 and 7 give "3,7".
				sb.append(sb.length() > 0 ? "," : "").append(a.id);
			}
		}
		return sb.toString();
	}

	/**
	 * Rebuilds the authors from the stored comma lists of names and ids.
	 */
	public static List<Authors> db2AuthorList(String names, String ids) {
		List<Authors> list = new ArrayList<Authors>();
		// Null or empty names return an empty list without reading ids.
		if (names == null || "".equals(names)) {
			return list;
		}
		String[] i = ids.split(",");
		// Names are split into at most as many parts as there are ids, so a comma in the last name
		// stays in it: "A,B,C" with "1,2" gives "A" and "B,C". Ids beyond the names are ignored,
		// and a non-numeric id throws NumberFormatException from parseInt.
		String[] n = names.split(",", i.length);
		for (int k = 0; k < n.length; k++) {
			Authors a = new Authors();
			a.name = n[k];
			a.id = Integer.parseInt(i[k]);
			list.add(a);
		}
		return list;
	}

	/**
	 * The first column's cover URL of the given size (small, medium, large), or null. columns is
	 * JSON text, a JSON array or a list.
	 */
	public static String columnToImgurl(Object columns, String size) {
		if (columns == null) {
			return null;
		}
		// Strings and org.json arrays are already JSON text. Anything else, such as a list of
		// beans, is serialized by fastjson first, so all forms reach the same parser.
		String text = columns instanceof String || columns instanceof org.json.JSONArray ? columns.toString() : JSON.toJSONString(columns);
		JSONArray array = JSON.parseArray(text);
		if (array == null || array.isEmpty()) {
			return null;
		}
		// Only the first column is read. A column without a "cover" object, or a cover without the
		// requested size, gives null.
		JSONObject cover = array.getJSONObject(0).getJSONObject("cover");
		return cover == null ? null : cover.getString(size);
	}

	/**
	 * Sets the list's height to the sum of its rows, for a list inside a scroll view.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every row is built fresh with no convertView. For example, three rows of 50 px with
			// a 2 px divider give 150 + 4 = 154.
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED in both directions, so each row is measured without any
			// width limit from the list.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Math.max keeps an empty adapter at height 0 instead of minus one divider.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Height of one row (the first), 0 for an empty list.
	 */
	public static int getItemHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return 0;
		}
		View item = adapter.getView(0, null, listView);
		item.measure(0, 0);
		// One divider is included, giving the step between row tops: a 50 px row with a 2 px
		// divider gives 52.
		return item.getMeasuredHeight() + listView.getDividerHeight();
	}

	/**
	 * Average score out of 10 from the sum of ratings, e.g. 17 from 2 raters gives "8.5分".
	 */
	public static String getShowRating(int ratersCount, float ratings) {
		// Zero raters avoids dividing by zero. %.1f rounds, so 25 over 3 gives "8.3分".
		return ratersCount == 0 ? "暂无评分" : String.format("%.1f分", ratings / ratersCount);
	}

	public static String getLengthType(int lengthType) {
		// Only 1 means an excerpt. Any other value, 0 included, shows the full book.
		return lengthType == 1 ? "节选" : "全本";
	}

	public static String getIncludeOrigin(int includeOrigin) {
		// Any value other than 1 gives an empty label.
		return includeOrigin == 1 ? "含原文" : "";
	}

	/**
	 * Bytes as megabytes with two decimals.
	 */
	public static String bytes2kb(long bytes) {
		// The result is in megabytes: 1048576 gives "1.00".
		return AppUtils.byte2M((double) bytes);
	}

	public static int dip2px(Activity activity, int dp) {
		return DensityUtils.dip2px(activity, dp);
	}

	public static int getVersionCode(Context context) {
		return AppInfoUtils.getVersionCode(context);
	}

	/**
	 * Ads are gone (goneGuanggaoKey) when the user's membership shows no ads (member_service.ad false).
	 */
	public static void refreshAdPermission() {
		UserInfoAppbean user = UserDataLoader.userInfo;
		// A null user or a missing member_service stores false, and so does ad being true. Only an
		// explicit false hides ads.
		SharedPrefs.setCache(AppConstants.goneGuanggaoKey, user != null && user.member_service != null && !user.member_service.ad);
	}

	/**
	 * Parses the essay editor recommendations ({recommends:[...]}).
	 */
	public static ArrayList<Recommends> json2EssayRecommendList(String json) {
		// Copied into a new ArrayList, so callers can change it without touching the parsed bean.
		// A reply without "recommends" makes the constructor throw NullPointerException.
		return new ArrayList<Recommends>(JSON.parseObject(json, BookTuijianAppbean.class).recommends);
	}
}
