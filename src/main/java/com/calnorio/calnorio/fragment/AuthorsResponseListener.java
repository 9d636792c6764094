/*
 * Shows the authors list on the find screen. The parsed response is stored on the fragment, and
 * each author becomes a Categories row with its id, its name, its avatar as the cover and its
 * intro as the description. The author adapter's current list is emptied and then given the new
 * rows. Finally, the fragment's refresh view is marked complete.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.AuthorsAppbean;
import com.calnorio.calnorio.bean.Categories;

import java.util.ArrayList;
import java.util.List;

class AuthorsResponseListener implements Response.Listener<String> {
  final FindFragment fragment;

  AuthorsResponseListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    fragment.authorsBean = JSON.parseObject(response, AuthorsAppbean.class);
    List<Categories> categories = new ArrayList<Categories>();
    Categories category = null;
    for (Authors authors : fragment.authorsBean.authors) {
      category = new Categories();
      category.id = authors.id;
      category.name = authors.name;
      category.cover = authors.avatar;
      category.description = authors.intro;
      categories.add(category);
    }

    //  刷新数据
    fragment.authorAdapter.getList().removeAll(fragment.authorAdapter.getList());
    fragment.authorAdapter.setList(categories);
    fragment.refreshView.complete();
  }
}
