/*
 * Handles taps on MyLocationAouterActivity's book list. In edit mode a tap toggles the book's
 * check mark and redraws. Otherwise it opens MyLocationBookDetailActivity with the book's id and
 * name under the keys id and title.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnorio.calnorio.bean.Books;

class LocationBookClickListener implements AdapterView.OnItemClickListener {
    final MyLocationAouterActivity activity;

    LocationBookClickListener(MyLocationAouterActivity myLocationAouterActivity) {
        this.activity = myLocationAouterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The tapped position is used directly as an index into the adapter's list.
        Books books = (Books) this.activity.bookAdapter.getList().get(i);
        if (this.activity.editMode) {
            books.is_check = !books.is_check;
            this.activity.bookAdapter.notifyDataSetChanged();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", books.id);
        bundle.putString("title", books.name);
        this.activity.startIntent(MyLocationBookDetailActivity.class, bundle);
    }
}
