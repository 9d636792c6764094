/*
 * Confirm-button listener for the new-playlist dialog. It trims the typed name and sends it
 * through UserApi, with a callback that handles the created playlist. When the trimmed name is
 * empty it shows a prompt toast instead.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calnorio.calnorio.api.UserApi;

class CreatePlaylistListener implements View.OnClickListener {
    final  EditText input;
    final  NewPlaylistDialogListener parent;
    CreatePlaylistListener(NewPlaylistDialogListener parent, EditText input) {
        this.parent = parent;
        this.input = input;

    }

    public void onClick(View v) {
        // Whitespace-only input trims to length 0 and takes the toast branch.
        if (input.getText().toString().trim().length() > 0) {
            UserApi api = new UserApi(parent.holder.activity);
            String mContent = ("" + input.getText().toString().trim());
            api.GetNewSong(new PlaylistCreatedCallback(this), mContent);
        } else {
            Toast.makeText(this.parent.holder.activity, "请输入听单名!", Toast.LENGTH_SHORT).show();
        }
    }

}
