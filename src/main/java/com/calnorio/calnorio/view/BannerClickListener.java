/*
 * Forwards a banner page click to the adapter's image callback.
 */
package com.calnorio.calnorio.view;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final  int position;
    final  BannerPagerAdapter adapter;
    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // Pager positions run far past the list size, so 7 with 3 URLs reports image 1.
        this.adapter.imageCallback.onImageClick(this.position % this.adapter.imageUrls.size(), v);
    }

}
