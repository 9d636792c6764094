/*
 * Pager adapter for an image banner that scrolls as if endless. With two or more URLs it reports a
 * huge page count and maps each position onto a URL by modulo. Views removed from the pager go
 * into a recycle list and are reused before new ones are built. Each page gets a click listener
 * bound to its position, and the callback loads the image.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

class BannerPagerAdapter extends PagerAdapter {
    BannerImageCallback imageCallback;
    ArrayList<String> imageUrls;
    final MyViewPagerBanners banners;
    private Context context;
    /**
     * Views taken off the pager, handed out again in first-in first-out order by instantiateItem.
     */
    private ArrayList<ImageView> recycledViews;
    public BannerPagerAdapter(MyViewPagerBanners banners,Context context, ArrayList urls, BannerImageCallback
        callBack) {
        super();
        imageUrls = new ArrayList<>();
        this.banners = banners;
        this.context = context;
        this.imageUrls = urls;
        this.imageCallback = callBack;
        recycledViews = new ArrayList<>();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        // With zero or one URL the real size is returned, so a single image gives a single page.
        // With more URLs, Integer.MAX_VALUE lets paging run on almost without limit.
        if (imageUrls.size() <= 1) {
            return imageUrls.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, position 5 with 3 URLs shows the URL at index 2; an empty list would fail
        // this modulo.
        String url = imageUrls.get(position % imageUrls.size());
        ImageView view = null;
        if (recycledViews.isEmpty()) {
            view = new ImageView(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            view = recycledViews.remove(0);
        }

        // A reused view gets a new listener each time, so a click reports this page's position and
        // not the page it last showed.
        view.setOnClickListener(new BannerClickListener(this, position));
        view.setTag(url);
        container.addView(view);
        imageCallback.ShowImage(url, view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
