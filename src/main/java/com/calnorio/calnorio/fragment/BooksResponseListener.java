/*
 * Shows the books list on the find screen. Each parsed book becomes a Categories row with its id,
 * name and cover, and its authors' names joined by slashes as the description. The parsed response
 * is stored on the fragment. The book adapter's list is then emptied and given the new rows, and
 * the refresh view is completed.
 */
package com.calnorio.calnorio.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.Categories;

import java.util.ArrayList;
import java.util.List;

class BooksResponseListener implements Response.Listener<String> {
  final FindFragment fragment;

  BooksResponseListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    fragment.allBook = JSON.parseObject(response, AllBookAppbean.class);
    List<Categories> categories = new ArrayList<Categories>();
    Categories category = null;

    for (Books book : fragment.allBook.books) {
      category = new Categories();
      category.id = book.id;
      category.name = book.name;
      category.cover = book.cover;
      List<Authors> authorses = book.authors;
      StringBuffer sb = new StringBuffer();
      if (book.authors != null) {

        if (book.authors.size() > 0) {
          for (Authors au : authorses) {
            sb.append(au.name);
            sb.append("/");
          }
          // Cuts the trailing slash; for example, authors A and B build "A/B/", which becomes
          // "A/B". A null or empty author list leaves the description unset.
          category.description = sb.substring(0, sb.toString().length() - 1);
        }
      }

      categories.add(category);
    }
    Log.e("ss", response);
    //刷新数据
    fragment.bookAdapter.getList().removeAll(fragment.bookAdapter.getList());
    fragment.bookAdapter.setList(categories);
    fragment.refreshView.complete();
  }
}
