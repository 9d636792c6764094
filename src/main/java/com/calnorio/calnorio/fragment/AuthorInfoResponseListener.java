/*
 * Fills in an author's picture after a per-author request started by LocationListFragment: the
 * avatar from the reply is copied into the cover of the matching list entry.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Authors;

class AuthorInfoResponseListener implements Response.Listener<String> {
  final LocationListFragment fragment;

  AuthorInfoResponseListener(LocationListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    Authors authorResult = JSON.parseObject(response, Authors.class);
    // Stops at the first entry with the same id and refreshes the adapter once; a reply whose id
    // matches no entry changes nothing.
    for (Authors author : fragment.adapter.getList()) {
      if (author.id == authorResult.id) {
        author.cover = authorResult.avatar;
        fragment.adapter.notifyDataSetChanged();
        break;
      }
    }
  }
}
