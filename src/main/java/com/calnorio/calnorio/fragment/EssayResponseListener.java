/*
 * Shows the essay list on the find screen. The parsed response goes into FindFragment's static
 * essayLanmu field, which is shared by every FindFragment instance. Each audio becomes a
 * Categories row with its id, its name, a cover taken from its first column, and its authors'
 * names joined by slashes. The essay adapter's list is then emptied and refilled, and the refresh
 * view is completed.
 */
package com.calnorio.calnorio.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;

import java.util.ArrayList;
import java.util.List;

class EssayResponseListener implements Response.Listener<String> {
  final FindFragment fragment;

  EssayResponseListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    FindFragment.essayLanmu = JSON.parseObject(response, EssayLanmuDetailAppbean.class);
    List<Categories> categories = new ArrayList<Categories>();
    Categories category = null;
    for (Audios audios : FindFragment.essayLanmu.audios) {
      category = new Categories();
      category.id = audios.id;
      category.name = audios.name;

      // The cast relies on columns arriving as a fastjson JSONArray. Only the first column's cover
      // is read, and its text is parsed again into a Cover; no columns means no cover.
      JSONArray jsonArray = (JSONArray) audios.columns;
      if (audios.columns != null) {

        if (jsonArray.size() > 0) {
          JSONObject object = jsonArray.getJSONObject(0);
          String cover = object.getString("cover");
          category.cover = JSONObject.parseObject(cover, Cover.class);
        }
      }

      StringBuffer sb = new StringBuffer();
      if (audios.authors != null) {
        List<Authors> authorses = audios.authors;
        if (authorses.size() > 0) {
          for (Authors au : authorses) {
            sb.append(au.name);
            sb.append("/");
          }
          // Uses the same join as the books list: names X and Y build "X/Y/", and cutting the last
          // slash gives "X/Y".
          category.description = sb.substring(0, sb.toString().length() - 1);
        }
      }
      categories.add(category);
    }
    Log.e("essay", response);
    Log.e("essay  size", categories.size() + "");
    //   刷新数据
    fragment.essayAdapter.getList().removeAll(fragment.essayAdapter.getList());
    fragment.essayAdapter.setList(categories);
    fragment.refreshView.complete();
  }
}
