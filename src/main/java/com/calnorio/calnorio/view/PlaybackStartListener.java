/*
 * Click listener that starts playback by building a PlayListLoader for the stored index with its
 * flag set to true. The loader object itself is not kept.
 */
package com.calnorio.calnorio.view;

import android.view.View;

import com.calnorio.calnorio.play.PlayListLoader;

class PlaybackStartListener implements View.OnClickListener {
    final  int index;
    final  AudioPopupManager holder;
    PlaybackStartListener(AudioPopupManager manager, int index) {
        this.holder = manager;
        this.index = index;

    }

    public void onClick(View v) {
        new PlayListLoader(this.holder.activity, this.index, true);
    }

}
