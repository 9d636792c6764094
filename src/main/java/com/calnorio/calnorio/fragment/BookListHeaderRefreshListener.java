/*
 * Header pull handler for the book list. It reloads from the first row by requesting one page of
 * new books, with the fragment as the listener for the reply.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class BookListHeaderRefreshListener implements HeaderRefreshListener {
    BookListHeaderRefreshListener(BookListFragment bookListFragment) {
    this.fragment = bookListFragment;
}

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Set before the request so that the reply takes the book-page branch, as in the footer
        // handler.
        this.fragment.requestType = 0;
        // With offset reset to 0, onResponse clears the list before the first page is shown again.
        this.fragment.offset = 0;
        BookApi bookapi = new BookApi(this.fragment.getActivity());
        bookapi.GetNewBook(this.fragment, this.fragment.pageSize, this.fragment.offset);
    }
    final BookListFragment fragment;
}
