/*
 * Footer pull handler for the book list. It sets the fragment's requestType and offset, then
 * requests one page of new books with the fragment itself as the listener for the reply.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class BookListFooterRefreshListener implements FooterRefreshListener {
    BookListFooterRefreshListener(BookListFragment bookListFragment) {
      this.fragment = bookListFragment;
  }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the page that starts after the rows now listed. requestType 0 sends the reply
        // to the book-page branch.
        this.fragment.requestType = 0;
        // The offset equals the number of rows listed: with 20 rows shown, the request starts at
        // 20.
        this.fragment.offset = this.fragment.adapter.getList().size();
        BookApi bookapi = new BookApi(this.fragment.getActivity());
        bookapi.GetNewBook(this.fragment, this.fragment.pageSize, this.fragment.offset);
    }
    final BookListFragment fragment;
}
