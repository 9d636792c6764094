/*
 * Handler that moves a banner pager forward one page every 3 seconds while message 1 keeps
 * arriving. Message 0 and any other value do nothing.
 */
package com.calnorio.calnorio.view;

import android.os.Handler;
import android.os.Message;

class ViewPagerAutoScrollHandler extends Handler {
    final  MyViewPagerBanners banners;
    ViewPagerAutoScrollHandler(MyViewPagerBanners banners) {
        this.banners = banners;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                break;
            case 1:
                int size = this.banners.count;
                int currentItem = this.banners.viewPager.getCurrentItem();
                // Wraps to page 0 after the last page; with count 4, page 3 is followed by page 0.
                int nextItem = currentItem+1 == size ? 0 : currentItem+1;
                this.banners.viewPager.setCurrentItem(nextItem, true);
                // Each step queues the next one, so the loop continues until that pending message
                // is removed.
                sendEmptyMessageDelayed(1, 3000L);
                break;
            default:
                break;
        }

    }
}
