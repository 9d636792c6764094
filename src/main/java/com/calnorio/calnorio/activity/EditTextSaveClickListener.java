/*
 * Handles the Save button of the text editing screen: it sends the edited text as a user info
 * update, or shows a short toast when there is nothing new to send.
 */
package com.calnorio.calnorio.activity;

import android.view.View;
import android.widget.Toast;

import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.params.UserParams;

/**
 * Save button click listener for EditTextActivity: submits the edited user info
 */
class EditTextSaveClickListener implements View.OnClickListener {
    final EditTextActivity activity;

    EditTextSaveClickListener(EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sends only when the field is non-empty and differs from the original value passed in the
        // launching intent's "name" extra.
        if (activity.editText.getText().length() > 0
                && !activity.editText.getText().toString().equals(activity.getIntent().getExtras().getString("name"))) {
            activity.loadingDialog4.show();
            new UserApi(activity).SetUserConfing(activity, UserParams.getInstance().UserUpdateInfo(activity.getIntent().getExtras().getString("pasmers"), activity.editText.getText().toString()));
        } else {
            Toast.makeText(activity, "无内容或内容未改变", Toast.LENGTH_SHORT).show();
        }
    }
}
