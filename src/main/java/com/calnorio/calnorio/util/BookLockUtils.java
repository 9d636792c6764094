/*
 * Decides whether an audio is locked for the current user. isLock checks the audio's flags, the
 * local download store, the book's price, purchase and sale type, and the membership in the static
 * UserDataLoader.userInfo. Because of that, its answer changes as the user logs in or downloads
 * audio. The other methods decide whether ads and an unlock prompt are shown.
 */
package com.calnorio.calnorio.util;

import android.content.Context;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.bean.Member_service;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.database.LocalAudioStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookLockUtils {
	/**
	 * 专门用来返回书籍加锁状态的
	 * */
	static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 返回加锁状态
	 * 
	 * @param ctx
	 * @param audios
	 * @param books
	 *            可能为空，为空时不加锁
	 * @return
	 */
	public static boolean isLock(Context ctx, Audios audios, BooksInfo books) {
		/* 文章、免费音频或无书籍信息时不加锁 */
		if (audios.is_essay || audios.is_free || books == null) {
			return false;
		}
		/* 本地已有的不加锁 */
		if (isLocalDownloaded(ctx, audios)) {
			return false;
		}
		// A book priced zero or less is open to everyone, so no login check is needed.
		if (books.price <= 0) {
			return false;
		}
		// I.未登录
		if (null == UserDataLoader.userInfo) {
			return true;
		}
		Member_service mservice = UserDataLoader.userInfo.member_service;
		// II.已购买（全部）
		if (books.my.bought) {
			return false;
		} else {
			// A sale type 3 book unlocks only when the membership includes single-book sales.
			if (books.sell_type == 3) {
				// 单本购买
				return !mservice.sell_only_book;
			} else {
				if (mservice.paid_book) {
					// Only level 1 books with a non-zero pro_book are time-limited. A pro_book of
					// -1 always locks, and a positive value is a number of days after publication.
					if (books.level == 1 && mservice.pro_book != 0) {
						if (mservice.pro_book == -1) {
							return true;
						} else {
							// 按发布时间加会员天数判断是否过期
							try {
								// This is the publish date plus pro_book days, minus now. For
								// example, a book published 10 days ago with pro_book 7 gives a
								// negative distance, so it locks.
								long distance = simpleDateFormat.parse(books.public_date).getTime() + (mservice.pro_book * 24L * 60 * 60 * 1000) - new Date().getTime();
								if (distance < 0) {
									return true;
								} else {
									return false;
								}
							} catch (ParseException e) {
								e.printStackTrace();
								return true;
							}
						}
					} else {
						return false;
					}
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * 可否广告
	 *
	 * @return
	 */
	public static boolean ad_enable() {
		UserInfoAppbean userInfo = UserDataLoader.userInfo;
		// Logged-out users and free or basic members get false. For anyone else the stored ad flag
		// decides, and an unset flag also gives false.
		if (userInfo == null || "free".equals(userInfo.member_service.name) || "basic".equals(userInfo.member_service.name)) {
			return false;
		}
		return SharedPrefs.isEmpty(AppConstants.goneGuanggaoKey) ? false : SharedPrefs.getBoolean(AppConstants.goneGuanggaoKey);
	}

	/**
	 * 本地数据中是否已有此音频
	 * 
	 * @param audios
	 *            查找用的索引
	 * @return
	 */
	private static boolean isLocalDownloaded(Context ctx, Audios audios) {
		LocalAudioStore localAudioStore = new LocalAudioStore(ctx);
		List<Audios> audios2 = localAudioStore.getAllLocationDataEssay();
		for (Audios localAudio : audios2) {
			if (localAudio.id == audios.id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否显示解锁
	 * 
	 * @return
	 */
	public static boolean showUnlock(BooksInfo book) {

		if (book.my.bought) {
			// 已经购买了
			return false;
		} else {
			// An unbought book of level 0 or 1 shows the unlock prompt; any other level does not.
			if (book.level == 0) {
				return true;
			} else if (book.level == 1) {
				return true;
			} else {
				return false;
			}
		}
	}

}
