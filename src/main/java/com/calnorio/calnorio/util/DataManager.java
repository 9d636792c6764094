/*
 * Converts Chinese text to toneless pinyin one char at a time through one lazily created shared
 * instance, whose output format is set once in the constructor and reused by every call.
 */
package com.calnorio.calnorio.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns names into pinyin (pinyin4j) for the A-Z lists.
 */
public class DataManager {

	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static DataManager instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private DataManager() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * 汉字转拼音: each Chinese character becomes its first reading, e.g. "张三" gives "zhangsan";
	 * other characters are kept.
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] py = null;
			try {
				// pinyin4j returns null for a char with no pinyin reading, such as a digit or
				// Latin letter, so the line below keeps the char itself.
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// For "A张" the "A" has no reading and is kept, and 张 adds its first reading, giving
			// "Azhang".
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
