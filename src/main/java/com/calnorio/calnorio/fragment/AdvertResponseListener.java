/*
 * Parses the advert reply into an Adverts bean and hands the banner pager the large image URL of
 * each advert. The URLs are kept in advert order because BannerClickListener looks up the tapped
 * advert by index.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Adverts;

import java.util.ArrayList;

class AdvertResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        Adverts bookData = JSON.parseObject(response, Adverts.class);
        ArrayList<String> imageList = new ArrayList<String>();
        // A null bean or advert list gives an empty image list, but the pager is still given one.
        if (bookData != null && bookData.adverts != null) {
            for (int i = 0; i < bookData.adverts.size(); i++) {
                imageList.add(bookData.adverts.get(i).image.large);
            }
        }
        fragment.bannerPager.setImageResources(imageList, new BannerClickListener(this, bookData));
    }

    AdvertResponseListener(RecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    final RecommendFragment fragment;

}
