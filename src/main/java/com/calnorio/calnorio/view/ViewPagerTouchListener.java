/*
 * Touch listener that pauses the banner's auto-scroll on any touch action other than release, and
 * restarts it on ACTION_UP.
 */
package com.calnorio.calnorio.view;

import android.view.MotionEvent;
import android.view.View;

class ViewPagerTouchListener implements View.OnTouchListener {
    final  MyViewPagerBanners banners;
    ViewPagerTouchListener(MyViewPagerBanners banners) {
        this.banners = banners;
    }

    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.banners.startAutoScroll();
                break;
            default:
                this.banners.stopAutoScroll();
                break;
        }

        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }
}
