package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.util.SuccessCallback;

/**
 * Success hook: shows boughtView and hides buyView (0 is VISIBLE, 8 is GONE).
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
            activity.boughtView.setVisibility(0);
            activity.buyView.setVisibility(8);
        }
        }
