/*
 * Turns a hot-books response into Categories rows for the activity's adapter. Each book gives an
 * id, name and cover and, when it has authors, a description joining their names with "/". On the
 * first page the adapter list is cleared first, and both refresh indicators are completed at the
 * end.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.Categories;

import java.util.ArrayList;
import java.util.List;

/** 热门好书回调 **/
class HotBooksListener implements Listener<String>{
	
	final HotActivity activity;

	HotBooksListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		
		if (activity.pageIndex == 0) {
			activity.categoryAdapter.getList().clear();
		}
		// 关闭更新图标
		activity.loadingDialog9.dismiss();
		AllBookAppbean status = JSON.parseObject(response, AllBookAppbean.class);
		List<Categories> categorys = new ArrayList<Categories>();
		
		for (Books book : status.books) {
			Categories category = new Categories();
			category.id = book.id;
			category.name = book.name;
			category.cover = book.cover;
			StringBuffer sb = new StringBuffer();
			if (book.authors != null && book.authors.size() > 0) {
				for (Authors author : book.authors) {
					sb.append(author.name);
					sb.append("/");
				}
				// This drops the trailing slash: authors A and B build "A/B/", which becomes
				// "A/B".
				category.description = sb.substring(0,sb.toString().length()-1);
			}
			categorys.add(category);
		}
		
		activity.categoryAdapter.setList(categorys);
		
		activity.refreshView.onFooterRefreshComplete();
		activity.refreshView.onHeaderRefreshComplete();
	}
	
}
