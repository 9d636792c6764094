/*
 * Calls scrollToProgress on the book detail activity during its first pre-draw pass, when the
 * views have been laid out.
 */
package com.calnorio.calnorio.activity;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NewBookDetailActivity activity;
    PreDrawListener(NewBookDetailActivity activity) { this.activity = activity; }
    @Override
    public boolean onPreDraw() {
        // only acts on the first pre-draw pass
        if(activity.firstPreDraw){
            activity.scrollToProgress();
        }
        // The flag is cleared after every pass, so later passes skip the scroll.
        activity.firstPreDraw=false;
        // Returning true lets the frame draw normally.
        return true;
    }
}
