/*
 * Item-click handler for the playlist list in AudioPopupManager.showAddinSong: it captures the
 * popup and the audio and book ids, then hands the tapped row position to addToPlaylist, which
 * picks the target playlist by that position.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PlaylistItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PopupWindow window;
    final AudioPopupManager popup;
    final int audioId;
    final int bookId;

    PlaylistItemClickListener(AudioPopupManager audiopopupmanager, PopupWindow popupwindow, int i, int j) {
        popup = audiopopupmanager;
        window = popupwindow;
        audioId = i;
        bookId = j;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        popup.addToPlaylist(i, window, audioId, bookId);
    }
}
