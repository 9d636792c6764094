/*
 * Orders SortModel items by their sort letter, with "@" first, "#" last and the rest in string
 * order.
 */
package com.calnorio.calnorio.util;

import java.util.Comparator;

/*必须要要实现一个Comparator接口 将最终的数据变成拼音简写A-Z排序最终的数据变成拼音简写A-Z排序  
 * 如果直接进行集合排序的话，将会按ASCII码进行排序，这种排序，中文是无序排序*/
public class SortLetterComparator implements Comparator<SortModel> {
	
	/*必须要要实现一个Comparator接口 将最终的数据变成拼音简写A-Z排序最终的数据变成拼音简写A-Z排序  
	 * 如果直接进行集合排序的话，将会按ASCII码进行排序，这种排序，中文是无序排序*/
	@Override
	public int compare(SortModel o1, SortModel o2) {
		// The "@" and "#" checks run before compareTo. For example, "#" against "A" gives 1, so
		// "#" sorts after letters.
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
