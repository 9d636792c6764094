/*
 * Finishes the book detail activity when the attached view is clicked.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final NewBookDetailActivity activity;
    CloseClickListener(NewBookDetailActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
