/*
 * Opens the book detail screen for the audio that PlayCenterFragment is showing. It passes the
 * book id from audio.from as the "id" extra, and PlayCenterFragment attaches this listener only
 * for audio that belongs to a book.
 */
package com.calnorio.calnorio.fragment;

import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.activity.NewBookDetailActivity;

class BookDetailClickListener implements View.OnClickListener {
    final PlayCenterFragment owner;

    BookDetailClickListener(PlayCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), NewBookDetailActivity.class);
        intent.putExtra("id", owner.audio.from.id);
        owner.startActivity(intent);
    }
}
