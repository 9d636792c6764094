/*
 * Serves the recommend page's banner: it loads each banner image over a placeholder and, on a tap,
 * opens a screen chosen by the tapped advert's target type and target value. Adverts are looked up
 * by the tapped index in the bean that AdvertResponseListener parsed. Screens are started through
 * that listener's fragment. After routing, a touch report for the advert id is sent under the
 * book_recommend_top position, unless the login screen was opened instead.
 */
package com.calnorio.calnorio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.ChongzhiActivity;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewVipActivity;
import com.calnorio.calnorio.activity.WebAction;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Adverts;
import com.calnorio.calnorio.bean.Startadverts;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.view.BannerImageCallback;

class BannerClickListener implements BannerImageCallback {
    BannerClickListener(AdvertResponseListener callback, Adverts bookData) {
        this.callback = callback;
        this.adverts = bookData;
    }

    @Override
    public void ShowImage(String imageUrl, ImageView imageview) {
        ImageLoader2.getCommonImage(imageview, R.drawable.ui_hometuijian_picbox, imageUrl);

    }

    @Override
    public void onImageClick(int index, View view) {
        // The tapped index is used directly as the position in the parsed advert list.
        Startadverts ad = this.adverts.adverts.get(index);
        if (ad != null) {
            try {
                String type = ad.target_type;
                // The book, essay, recorder, author and publisher targets carry a numeric id in
                // target_value. A non-numeric value throws NumberFormatException, which the catch
                // below turns into a data error toast.
                if ("book".equals(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Integer.parseInt(ad.target_value));
                    this.callback.fragment.startIntent(NewBookDetailActivity.class, bundle);
                }else if("essay".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Integer.parseInt(ad.target_value));
                    callback.fragment.startIntent(EssayDetailActivity.class, bundle);
                }else if("bundle".equals(type)){

                }else if("web".equals(type)){
                    // For web targets, target_value is the URL and the advert title becomes the
                    // page title.
                    Intent intent = new Intent();
                    intent.setClass(callback.fragment.getActivity(), WebAction.class);
                    intent.putExtra("title", ad.title);
                    intent.putExtra("url", ad.target_value);
                    callback.fragment.startActivity(intent);

                }else if("recorder".equals(type)){//主播
                    // The recorder, author and publisher targets all open FindAllDetailActivity;
                    // the menu extra tells it which kind of detail to show, and each gets a fixed
                    // title.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Integer.parseInt(ad.target_value));
                    bundle.putString("title", "播音详情");
                    bundle.putSerializable("menu", OtherMenu.IntentActivity.zhubo);
                    callback.fragment.startIntent(FindAllDetailActivity.class, bundle);
                }else if("author".equals(type)){//作者
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Integer.parseInt(ad.target_value));
                    bundle.putString("title", "作者详情");
                    bundle.putSerializable("menu", OtherMenu.IntentActivity.author);
                    callback.fragment.startIntent(FindAllDetailActivity.class, bundle);
                }else if("publisher".equals(type)){//出版方
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Integer.parseInt(ad.target_value));
                    bundle.putString("title", "出版方详情");
                    bundle.putSerializable("menu", OtherMenu.IntentActivity.chup);
                    callback.fragment.startIntent(FindAllDetailActivity.class, bundle);
                }
                else if("view".equals(type)){
                    // View targets open in-app screens. Without a logged-in user the login screen
                    // opens and the method returns at once, so no touch report is sent.
                    String target_value = ad.target_value;
                    if(UserDataLoader.userInfo == null){
                        Intent intent = new Intent();
                        intent.setClass(callback.fragment.getActivity(), LoginActivity.class);
                        callback.fragment.startActivity(intent);
                        return;
                    }
                    // Only recharge and member_service are handled; any other value opens nothing.
                    if("recharge".equals(target_value)){
                        Intent intent = new Intent();
                        intent.setClass(callback.fragment.getActivity(), ChongzhiActivity.class);
                        callback.fragment.startActivity(intent);
                    }else if("member_service".equals(target_value)){
                        Intent intent = new Intent();
                        intent.setClass(callback.fragment.getActivity(), NewVipActivity.class);
                        callback.fragment.startActivity(intent);

                    }

                }
            } catch (Exception e) {
                // Any exception while routing, such as a bad id, ends in this toast instead of
                // crashing the tap.
                Toast.makeText(this.callback.fragment.getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }
            // This step is reached after successful routing and after the toast alike, so a tap is
            // reported even when navigation failed.
            EssayApi essayApi = new EssayApi(this.callback.fragment.getActivity());
            essayApi.advertTouch(new AdvertTouchResponseListener2(this), "book_recommend_top", ad.id);
        }
    }

    /**
     * Gives access to the fragment used to start screens.
     */
    final AdvertResponseListener callback;
    final Adverts adverts;
}
