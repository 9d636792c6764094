/*
 * Passes the playlist sort string received through StringCallback on to the listen detail
 * activity's updatePlaylistSort.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.StringCallback;

class ListenDetailCallback implements StringCallback {
    final MylistenDetailActivity activity;

    ListenDetailCallback(MylistenDetailActivity activity) { this.activity = activity; }

    public void callback(String playlistSort) {
        activity.updatePlaylistSort(playlistSort);
    }
}
