package com.calnorio.calnorio.activity;

import android.view.View;

/**
 * Limits the description text to ten lines and shows its toggle when it is longer
 */
class EssayDetailFirstLineRunnable implements Runnable {
    final EssayDetailActivity activity;

    EssayDetailFirstLineRunnable(EssayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Line count is only known once the TextView is laid out; over ten lines collapses to ten
        // and shows the toggle.
        if (activity.descriptionText.getLineCount() > 10) {
            activity.descriptionText.setMaxLines(10);
            activity.descriptionToggle.setVisibility(View.VISIBLE);
        } else {
            activity.descriptionToggle.setVisibility(View.GONE);
        }
    }
}
