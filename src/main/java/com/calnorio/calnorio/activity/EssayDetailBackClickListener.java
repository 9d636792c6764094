/*
 * Closes the essay detail screen when its back button is clicked, by finishing the activity that
 * owns the listener.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

/**
 * Back button click listener
 */
class EssayDetailBackClickListener implements View.OnClickListener {
    final EssayDetailActivity activity;

    EssayDetailBackClickListener(EssayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
