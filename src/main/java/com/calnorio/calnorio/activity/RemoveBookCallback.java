/*
 * After the server confirms a removal, drops the book from MyBookActivity's adapter list, from its
 * allBooks list and from the shared UserDataLoader list. It then updates both count labels.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.fragment.MyFragment;

class RemoveBookCallback implements Response.Listener<String> {
    final MyBookActivity activity;
    final Books book;

    RemoveBookCallback(MyBookActivity myBookActivity, Books books) {
        this.activity = myBookActivity;
        this.book = books;
    }

    @Override
    public void onResponse(String str) {
        this.activity.bookAdapter.getList().remove(this.book);
        this.activity.allBooks.remove(this.book);
        this.activity.bookAdapter.notifyDataSetChanged();
        // The pre-decrement lowers total before the label is built; for example, a total of 5
        // shows 4.
        this.activity.titleText.setText("我的书架(" + --this.activity.total + ")");
        UserDataLoader.allBook.books.remove(this.book);
        // The fragment label is updated only when it exists, and its text uses the size of the
        // shared list.
        if (MyFragment.bookCountView != null) {
            MyFragment.bookCountView.setText(UserDataLoader.allBook.books.size() + "本");
        }
    }
}
