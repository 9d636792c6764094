/*
 * Click listener that opens EssayDetailActivity for the audio item it was built with. It passes
 * only that audio's id under the key "id".
 */
package com.calnorio.calnorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.bean.Audios;

class AudioDetailListener implements View.OnClickListener {
    final  Audios audio;
    final  AudioPopupManager holder;
    AudioDetailListener(AudioPopupManager manager, Audios audio) {
        this.holder = manager;
        this.audio = audio;

    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The 0 default is overwritten at once, so the extra always carries the audio's id.
        int id = 0;
        id = this.audio.id;
        bundle.putInt("id", id);

        Intent intent = new Intent(this.holder.activity, EssayDetailActivity.class);
        intent.putExtras(bundle);
        this.holder.activity.startActivity(intent);

    }

}
