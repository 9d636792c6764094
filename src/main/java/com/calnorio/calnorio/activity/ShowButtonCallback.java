/*
 * Holds the book detail activity directly, not through a response object, and on sucessInterFace
 * reloads the book after the two visibility changes, the same steps the BuyDialogOkCallback
 * classes run.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.util.SuccessCallback;

/**
 * Success hook: shows isBuyTextView and hides layout4 (0 is VISIBLE, 8 is GONE).
 */
class ShowButtonCallback implements SuccessCallback
    {
        final NewBookDetailActivity activity;

    ShowButtonCallback(NewBookDetailActivity newbookdetailactivity)
        {
            activity = newbookdetailactivity;
        }

        @Override
        public void sucessInterFace()
        {
            activity.isBuyTextView.setVisibility(View.VISIBLE);
            activity.layout4.setVisibility(View.GONE);
            activity.reloadBook();
        }
        }
