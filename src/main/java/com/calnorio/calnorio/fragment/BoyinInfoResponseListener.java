/*
 * Fills in a recorder entry's picture for the boyin list in LocationListFragment: the avatar from
 * the reply is copied into the cover of the list entry with the same id.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Authors;

class BoyinInfoResponseListener implements Response.Listener<String> {
  final LocationListFragment fragment;

  BoyinInfoResponseListener(LocationListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    Authors author = JSON.parseObject(response, Authors.class);
    for (Authors author2 : fragment.adapter.getList()) {
      // Only the first match is updated, followed by one adapter refresh; a reply with no matching
      // entry leaves the list untouched.
      if (author2.id == author.id) {
        author2.cover = author.avatar;
        fragment.adapter.notifyDataSetChanged();
        break;
      }
    }
  }
}
