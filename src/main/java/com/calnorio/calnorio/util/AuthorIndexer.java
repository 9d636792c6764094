/*
 * Groups authors by the uppercase first letter of their name's pinyin. filledData tags each
 * author's pinying field with a letter A to Z or with "#". addSortModel then buckets the list in
 * LETTERS order, matching only authors whose pinying equals a letter, such as those filledData
 * tagged.
 */
package com.calnorio.calnorio.util;

import android.annotation.SuppressLint;

import com.calnorio.calnorio.bean.Authors;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者索引器
 */
@SuppressLint("DefaultLocale")
public class AuthorIndexer {

	/**
	 * These are the bucket keys in output order. "#" comes last and collects names whose pinyin
	 * starts with a non-letter.
	 */
	public static String[] LETTERS = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "#" };

	private static AuthorIndexer instance = null;

	public static AuthorIndexer getInstance() {
		if (instance == null) {
			instance = new AuthorIndexer();
		}
		return instance;
	}

	public List<List<Authors>> addSortModel(List<Authors> list) {

		List<List<Authors>> groupByKey = new ArrayList<List<Authors>>();
		for (int i = 0; i < LETTERS.length; i++) {
			List<Authors> groups = new ArrayList<Authors>();
			for (Authors author : list) {
				if (author.pinying != null && author.pinying.equals(LETTERS[i])) {
					groups.add(author);
				}
			}
			// Empty letters are dropped, so outer positions do not line up with LETTERS. For
			// example, authors under only B and # give two groups.
			if (groups.size() > 0) {
				groupByKey.add(groups);
			}
		}
		return groupByKey;
	}

	@SuppressLint("DefaultLocale")
	public List<Authors> filledData(List<Authors> list, DataManager datamanager) {
		for (int i = 0; i < list.size(); i++) {
			// 汉字转换成拼音
			String pinyin = datamanager.getSelling(list.get(i).name);
			// An author whose name has empty pinyin keeps its previous pinying value and is
			// skipped by addSortModel when that value is null.
			if (pinyin.length() == 0) {
				continue;
			}
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				list.get(i).pinying = sortString.toUpperCase();
			} else {
				list.get(i).pinying = "#";
			}
		}
		return list;
	}

}
