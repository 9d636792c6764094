/*
 * Turns the adverts JSON into the banner. It collects each advert's large image URL in list order
 * and hands that list to the fragment's banner view, together with an AdvertClickListener built
 * over the same parsed data.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Adverts;
import com.calnorio.calnorio.view.BannerImageCallback;

import java.util.ArrayList;

class AdvertsResponseListener implements Response.Listener<String> {
  final FindFragment fragment;

  AdvertsResponseListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    //设置轮播图的控件
    Adverts adverts = JSON.parseObject(response, Adverts.class);
    ArrayList<String> urls = new ArrayList<String>();
    // A null response or one with no advert list still reaches the banner, with an empty URL list.
    if (adverts != null && adverts.adverts != null) {

      for (int i = 0; i < adverts.adverts.size(); i++) {
        String url = adverts.adverts.get(i).image.large;
        urls.add(url);
      }
    }
    BannerImageCallback callback = new AdvertClickListener(this,adverts);
    fragment.banners.setImageResources(urls, callback);
  }

}
