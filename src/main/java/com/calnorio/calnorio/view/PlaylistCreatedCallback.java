/*
 * Handles the reply to a create-playlist request by parsing it into a Myplaylisten and inserting
 * it into the cached playlists. It then calls addToPlaylist with the popup, kind and order stored
 * on the dialog listener, and closes the dialog.
 */
package com.calnorio.calnorio.view;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Myplaylisten;

class PlaylistCreatedCallback implements Response.Listener<String> {
    final  CreatePlaylistListener creator;
    PlaylistCreatedCallback(CreatePlaylistListener creator) {
        this.creator = creator;
    }

    public void onResponse(String response) {
        Myplaylisten p = JSON.parseObject(response, Myplaylisten.class);
        // Index 1 puts the new playlist second, and the same index is passed on below; the list
        // must already hold at least one entry.
        UserDataLoader.playlist.playlists.add(1, p);
        this.creator.parent.holder.addToPlaylist(
            1,
            this.creator.parent.popup,
            this.creator.parent.kind,
            this.creator.parent.order);
        this.creator.parent.holder.dialog.dismiss();
    }

}
