/*
 * Mixes keyboard and drawable helpers with the date and price arithmetic used by book screens.
 * Only setTextDrawable needs an instance, for its activity; everything else is static. The date
 * helpers parse with fresh SimpleDateFormat objects, and on a ParseException they log it and carry
 * on instead of throwing.
 */
package com.calnorio.calnorio.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Books;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 实用工具类，提供一些_静态_的作用
 */
@SuppressLint("SimpleDateFormat")
public class ViewUtils {
	public Activity activity;
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public ViewUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param view
	 */
	public static void HideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 显示键盘
	 * 
	 * @param view
	 */
	public static void ShowKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public Drawable setTextDrawable(int id) {
		Drawable drawable = activity.getResources().getDrawable(id);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * 根据会员时间获取剩余时间 日
	 * 
	 * @param date
	 * @return
	 */
	public static int getOpenDays(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		long day = 0;
		try {
			d = sdf.parse(date);
			long start = d.getTime();

			// Expiry is the given date plus the member's pro_book days. With no user the offset is
			// 0, so only the date itself counts.
			day = UserDataLoader.userInfo != null ? UserDataLoader.userInfo.member_service.pro_book * 24L * 60 * 60 * 1000 : 0;
			day = start + day;
			day = day - new Date().getTime();

			// This gives whole days left, rounded down. For example, 36 hours remaining gives 1,
			// and a past expiry gives 0.
			if (day > 0)
				day = day / (24 * 60 * 60 * 1000);
			else
				day = 0;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return (int) day;
	}

	public static String getStandardDate(long timestr) {
		Log.e("s", System.currentTimeMillis() + "");

		StringBuffer sb = new StringBuffer();
		// Seconds use integer division, while the larger units round up. For example, 90000 ms
		// gives second 90, minutes 2, hour 1 and day 1.
		long t = System.currentTimeMillis() - timestr;
		// 秒
		long second = (long) Math.ceil((t / 1000));
		// 分钟
		long minites = (long) Math.ceil((t / 60 / 1000f));
		// 小时
		long hour = (long) Math.ceil((t / 60 / 60 / 1000f));
		// 天
		long day = (long) Math.ceil((t / 24 / 60 / 60 / 1000f));
		Log.e("s", second + ":" + minites + ":" + hour + ":" + day);
		// A unit is used only when its value exceeds 1, so 90 seconds reads "2分钟前". Under 2
		// seconds it reads "刚刚" with no suffix.
		if (day - 1 > 0) {
			sb.append(day + "天");
		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minites - 1 > 0) {
			if (minites == 60) {
				sb.append("1小时");
			} else {
				sb.append(minites + "分钟");
			}
		} else if (second - 1 > 0) {
			if (second == 60) {
				sb.append("1分钟");
			} else {
				sb.append(second + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		if (!sb.toString().equals("刚刚"))
			sb.append("前");
		return sb.toString();
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTimeFromInt(int i) {
		// Formats a millisecond count as minutes and seconds in UTC so no zone offset is added.
		// For example, 125000 gives 02:05, and minutes wrap after an hour.
		SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
		sf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return sf.format(i);
	}

	public static String getTimeFromInt(SimpleDateFormat sf, int i) {
		// The caller's formatter is switched to UTC and stays that way after the call.
		sf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return sf.format(i);
	}

	/**
	 * 计算是否在打折时间
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static boolean isBookTe(String start, String end) {
		// A missing start or end means the book is not on sale.
		if (null == start || null == end) {
			return false;
		}
		boolean is = false;
		long current_time = System.currentTimeMillis();
		long s_time = 0;
		long e_time = 0;
		try {
			s_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).getTime();
			e_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime();
			// The interval is open, so being exactly at start or end counts as outside.
			if (s_time < current_time && current_time < e_time) {
				is = true;
			} else {
				is = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * 计算是否在发布后的限定天数内
	 * 
	 * @param publicDate
	 * @param availableDays
	 * @return
	 */
	public static boolean isBookTePrice(String publicDate, int availableDays) {
		// A window of zero or fewer days never counts as inside.
		if (availableDays <= 0) {
			return false;
		}
		boolean is = false;
		long current_time = System.currentTimeMillis();
		try {
			long c_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(publicDate).getTime();
			// This gives whole days since publication, rounded down. For example, publication 2.5
			// days ago gives 2, which is inside a 3-day window.
			long t = current_time - c_time;
			int day = (int) (t / (1000 * 60 * 60 * 24));
			is = day < availableDays;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * 计算发布后限定天数内剩余的天数
	 * 
	 * @param publicDate
	 * @param day
	 * @return
	 */
	public static int isBookTime(String publicDate, int day) {
		int returnday = 0;

		long current_time = System.currentTimeMillis();
		long p_time = 0;
		try {
			p_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(publicDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Remaining days are day minus whole days elapsed. For example, day 7 with 2.5 days
		// elapsed gives 5, and the result is 0 once elapsed days reach day.
		if ((current_time - p_time) / (1000 * 60 * 60 * 24) < day) {
			returnday = (int) (day - (current_time - p_time) / (1000 * 60 * 60 * 24));
		}

		return returnday;
	}

	/**
	 * 当前书的价格显示
	 * 
	 * @param books
	 * @param textView
	 * @param price
	 */
	public static void isLogineZhe(Books books, TextView textView, float price) {

		boolean isbuy = isBookTe(books.special_start, books.special_end);
		float special_discount = books.special_discount;

		float prices = price;
		if (isbuy) {
			// The sale discount applies only inside the special window. The member's book_discount
			// is then applied on top when it is strictly between 0 and 1.
			prices = prices * special_discount;
		}

		// 有会员
		if (null != UserDataLoader.userInfo) {

			float discount = UserDataLoader.userInfo.member_service.book_discount;
			if (discount > 0 && discount < 1) {
				prices = prices * discount;
			}
		}

		// The price is rounded half-up to two decimals for display. For example, 10 × 0.8 × 0.9
		// shows as 7.2.
		BigDecimal b1 = new BigDecimal(prices);
		textView.setText("购买  " + b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "谷粒");
	}
}
