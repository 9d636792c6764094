package com.calnorio.calnorio.activity;

import android.view.View;

/**
 * Limits the comment content text to ten lines and shows its toggle when it is longer
 */
class EssayDetailSecondLineRunnable implements Runnable {
    final EssayDetailActivity activity;

    EssayDetailSecondLineRunnable(EssayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same rule as the description: more than ten lines collapses to ten and reveals the
        // toggle; otherwise the toggle is hidden.
        if (activity.commentContentText.getLineCount() > 10) {
            activity.commentContentText.setMaxLines(10);
            activity.commentToggle.setVisibility(View.VISIBLE);
        } else {
            activity.commentToggle.setVisibility(View.GONE);
        }
    }
}
