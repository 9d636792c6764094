/*
 * Handles taps on MyLocationAouterActivity's audio list. In edit mode a tap toggles the item's
 * check mark; otherwise it starts playback through PlayListLoader.
 */
package com.calnorio.calnorio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.play.PlayListLoader;

class LocationAudioClickListener implements AdapterView.OnItemClickListener {
    final MyLocationAouterActivity activity;

    LocationAudioClickListener(MyLocationAouterActivity myLocationAouterActivity) {
        this.activity = myLocationAouterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The tapped position is used directly as an index into the adapter's list.
        Audios audios = (Audios) this.activity.audioAdapter.getList().get(i);
        if (this.activity.editMode) {
            audios.is_check = !audios.is_check;
            this.activity.audioAdapter.notifyDataSetChanged();
            return;
        }
        // Clears from on the first entry that shares the tapped id, before the whole list is
        // handed to the loader.
        for (Audios audio : this.activity.audioAdapter.getList()) {
            if (audio.id == audios.id) {
                audio.from = null;
                break;
            }
        }
        new PlayListLoader(this.activity, audios.id, this.activity.audioAdapter.getList(), 0);
    }
}
