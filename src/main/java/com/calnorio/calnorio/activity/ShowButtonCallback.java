package com.calnorio.calnorio.activity;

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
            activity.isBuyTextView.setVisibility(0);
            activity.layout4.setVisibility(8);
            activity.reloadBook();
        }
        }
