/*
 * Registered by BookListFragment for two actions; marks one shown book as listened or not listened
 * and redraws the list.
 */
package com.calnorio.calnorio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnorio.calnorio.bean.Books;

public class RefreshReceiver extends BroadcastReceiver {
    public RefreshReceiver(BookListFragment fragment) {
        this.fragment = fragment;
    }

    // Updates the listened state of the book whose id came with the broadcast
    @Override
    public void onReceive(Context context, Intent intent) {
        for (Books book : this.fragment.adapter.getList()) {
            // A missing id extra reads as 0, so only a book with id 0 would match.
            if (book.id != intent.getIntExtra("id", 0))
                continue;
            if (intent.getAction().equals("refresh_listen")) {
                // A fixed non-null string marks the book as listened.
                book.my.listened = "2015-07-02 11:28:21";
            } else if (intent.getAction().equals("refresh_unlisten")) {
                book.my.listened = null;
            }
            // Stops at the first match, so each broadcast changes at most one book.
            break;
        }
        // Redraws even when no book matched.
        this.fragment.adapter.notifyDataSetChanged();
    }
    final BookListFragment fragment;
}
