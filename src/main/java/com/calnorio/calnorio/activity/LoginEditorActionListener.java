/*
 * Starts the password login when the keyboard's send action is pressed.
 */
package com.calnorio.calnorio.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action id 4 is EditorInfo.IME_ACTION_SEND. Returning false leaves the event unconsumed,
        // so default handling still runs.
        if (i == 4) {
            this.activity.loginByPassword();
        }
        return false;
    }
}
