/*
 * Deletes the checked entries of MyListenAllActivity's play list, sending one delete request per
 * entry and recording each id sent.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Myplaylisten;
import com.calnorio.calnorio.util.SongDeleteListener;

class DeleteSongListener implements SongDeleteListener {
    final MyListenAllActivity activity;

    DeleteSongListener(MyListenAllActivity myListenAllActivity) {
        this.activity = myListenAllActivity;
    }

    @Override
    public void deletSong() {
        this.activity.deleteRequestType = 1;
        // Calling removeAll on the list itself empties it, so ids from an earlier run are dropped.
        // If nothing is checked, the list stays empty and no request goes out.
        this.activity.selectedIds.removeAll(this.activity.selectedIds);
        // pinned entries (stick > 0) are never deleted
        for (Myplaylisten play : MyListenAllActivity.playlistAdapter.getList()) {
            if (play.is_check && play.stick <= 0) {
                this.activity.selectedIds.add(play.id);
                new UserApi(this.activity).setDeletSong(this.activity, play.id);
            }
        }
    }
}
