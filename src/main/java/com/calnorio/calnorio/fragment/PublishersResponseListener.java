/*
 * Shows the publishers list on the find screen. The parsed response is stored on the fragment as
 * chupBean, and each entry of its publishers list becomes a Categories row carrying id, name,
 * avatar as the cover and intro as the description. The publisher adapter's current list is
 * emptied and then given the new rows. The fragment's refresh view is then marked complete.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.AuthorsAppbean;
import com.calnorio.calnorio.bean.Categories;

import java.util.ArrayList;
import java.util.List;

class PublishersResponseListener implements Response.Listener<String> {
  final FindFragment fragment;

  PublishersResponseListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    fragment.chupBean = JSON.parseObject(response, AuthorsAppbean.class);
    List<Categories> categories = new ArrayList<Categories>();
    Categories category = null;
    for (Authors authors : fragment.chupBean.publishers) {
      category = new Categories();
      category.id = authors.id;
      category.name = authors.name;
      category.cover = authors.avatar;
      category.description = authors.intro;
      categories.add(category);
    }
    //刷新数据
    fragment.chupAdapter.getList().removeAll(fragment.chupAdapter.getList());
    fragment.chupAdapter.setList(categories);
    fragment.refreshView.complete();
  }
}
