/*
 * Click listener that opens CommitActivity for one audio item when a user is logged in, and
 * LoginActivity otherwise. CommitActivity receives the audio's name as "title", the fixed type
 * "audios" and the audio's id as "id".
 */
package com.calnorio.calnorio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.CommitActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.bean.Audios;

class AudioCommitListener implements View.OnClickListener {
    final  Audios audio;
    final  AudioPopupManager holder;
    AudioCommitListener(AudioPopupManager manager, Audios audio) {
        this.holder = manager;
        this.audio = audio;

    }

    public void onClick(View v) {

        // A null static userInfo counts as logged out, so the login path builds no extras.
        if (UserDataLoader.userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", audio.name);
            bundle.putString("type", "audios");
            bundle.putInt("id", audio.id);
            Intent intent = new Intent(this.holder.activity,
                CommitActivity.class);
            intent.putExtras(bundle);
            this.holder.activity.startActivity(intent);

        } else {
            Intent intent = new Intent(this.holder.activity, LoginActivity.class);
            this.holder.activity.startActivity(intent);
        }

    }

}
