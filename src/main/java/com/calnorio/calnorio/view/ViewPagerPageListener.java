/*
 * Page-change listener for a banner pager that highlights the indicator for the selected page. It
 * maps the pager position onto an indicator index. That indicator gets the selected background and
 * every other indicator the unselected one.
 */
package com.calnorio.calnorio.view;

import android.support.v4.view.ViewPager;

import com.calnorio.calnorio.R;

final class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final  MyViewPagerBanners banners;
    ViewPagerPageListener(MyViewPagerBanners banners) {
        this.banners = banners;
    }

    public void onPageScrollStateChanged(int state) {
        if (state == 0 && state == 1) {
            if (this.banners.viewPager.getCurrentItem() == this.banners.count - 1) {
                this.banners.viewPager.setCurrentItem(0);
            } else if (this.banners.viewPager.getCurrentItem() == 0) {
                this.banners.viewPager.setCurrentItem(this.banners.count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {

        // Requires a nonzero count and at least count indicators, or the modulo or the array
        // access fails.
        int index = position;
        // Positions past the last indicator are reduced modulo count. For example, with count 3,
        // position 7 maps to indicator 1.
        if (index >= this.banners.count)
            index %= this.banners.count;

        // Setting the chosen indicator first and skipping it in the loop leaves exactly one
        // indicator selected.
        this.banners.indicators[index].setBackgroundResource(R.drawable.page_indicator_select);
        for (int i = 0; i < this.banners.indicators.length; i++) {
            if (index != i) {
                this.banners.indicators[i].setBackgroundResource(R.drawable.page_indicator_unselect);
            }
        }
    }


}
