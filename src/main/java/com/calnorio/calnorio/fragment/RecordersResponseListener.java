/*
 * Shows the recorders list on the find screen. The parsed response is stored on the fragment as
 * zhuboBean, and each entry in its recorders list becomes a Categories row with the id, the name,
 * the avatar as the cover and the intro as the description. The recorder adapter's current list is
 * emptied and then handed the new rows. After that, the fragment's refresh view is marked
 * complete.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.AuthorsAppbean;
import com.calnorio.calnorio.bean.Categories;

import java.util.ArrayList;
import java.util.List;

class RecordersResponseListener implements Response.Listener<String> {
  final FindFragment fragment;

  RecordersResponseListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    fragment.zhuboBean = JSON.parseObject(response, AuthorsAppbean.class);
    //封装计算 根据返回的数据 构建数据
    List<Categories> categories = new ArrayList<Categories>();
    Categories category = null;
    for (Authors authors : fragment.zhuboBean.recorders) {
      category = new Categories();
      category.id = authors.id;
      category.name = authors.name;
      category.cover = authors.avatar;
      category.description = authors.intro;
      categories.add(category);
    }
    //   刷新数据
    fragment.zhuboAdapter.getList().removeAll(fragment.zhuboAdapter.getList());
    fragment.zhuboAdapter.setList(categories);
    fragment.refreshView.complete();
  }
}
