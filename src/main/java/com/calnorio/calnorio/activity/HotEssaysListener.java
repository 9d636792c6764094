/*
 * Turns an essays response into Categories rows for the activity's adapter. Each row keeps its
 * Audios object along with its id, name, cover, columns and a "/"-joined author description. The
 * body is parsed twice: first with org.json, only to print each entry of "audios", then with
 * fastjson into EssayLanmuDetailAppbean to build the rows. Page 0 clears the adapter list before
 * the new rows are set, and both refresh indicators complete at the end.
 */
package com.calnorio.calnorio.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 精彩随笔回调 **/
class HotEssaysListener implements Listener<String>{
	
	final HotActivity activity;

	HotEssaysListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			JSONArray augios = object.getJSONArray("audios");
			for (int i = 0; i < augios.length(); i++) {
				Object obj = augios.get(i);
				System.out.println(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (activity.pageIndex == 0) {
			activity.categoryAdapter.getList().clear();
		}
		activity.loadingDialog9.dismiss();
		EssayLanmuDetailAppbean status = JSON.parseObject(response, EssayLanmuDetailAppbean.class);

		Log.e("com", response);
		
		List<Categories> categorys = new ArrayList<Categories>();
		for (Audios audios : status.audios) {
			Categories category = new Categories();
			category.audio = audios;
			category.id = audios.id;
			category.name = audios.name;
			category.cover = audios.cover;
			category.columsList = (List) audios.columns;
			StringBuffer sb = new StringBuffer();
			if (audios.authors != null && audios.authors.size() > 0) {
				for (Authors author : audios.authors) {
					sb.append(author.name);
					sb.append("/");
				}
				category.description = sb.substring(0,sb.toString().length()-1);
			}
			categorys.add(category);
		}
		
		activity.categoryAdapter.setList(categorys);
		
		activity.refreshView.onFooterRefreshComplete();
		activity.refreshView.onHeaderRefreshComplete();
	}
	
	
	
}
