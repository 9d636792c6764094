/*
 * Drives the home banner for one parsed Adverts response: it loads each image through the Volley
 * requester and, on a tap, opens the screen the tapped advert points to. The advert's target_type
 * picks the destination, and target_value carries either an id or a URL; the view type also
 * requires a logged-in user. After a tap that does not divert to login, the touch is reported to
 * the server under the find_top_banner slot, and AdvertTouchResponseListener receives the reply.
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
import com.calnorio.calnorio.image.VolleyRequester;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.BannerImageCallback;

class AdvertClickListener implements BannerImageCallback {
  /**
   * The owning listener, whose fragment provides the activity context and starts every screen
   * opened here.
   */
  final AdvertsResponseListener parent;
  /**
   * Tap indexes line up with adverts.adverts because AdvertsResponseListener built the image URL
   * list in the same order.
   */
  final Adverts adverts;

  AdvertClickListener(AdvertsResponseListener parent, Adverts adverts) {
    this.parent = parent;
    this.adverts = adverts;
  }

  @Override
  public void ShowImage(String url,ImageView image) {
    VolleyRequester requester = VolleyRequester.getInstance(parent.fragment.getActivity());
    requester.setImageLoader(image,R.drawable.ui_hometuijian_picbox,R.drawable.ui_hometuijian_picbox,url);
  }

  @Override
  public void onImageClick(int index, View view) {
    Startadverts item = adverts.adverts.get(index);
    if (item != null) {
      // Any exception in the branches below, such as target_value "12a" failing parseInt, shows a
      // short data-error toast instead of navigating, and the touch report after the catch still
      // runs.
      try {
        String type = item.target_type;
        if ("book".equals(type)) {
          //书籍
          Bundle data = new Bundle();
          // target_value carries the numeric id as text; for example "42" becomes 42 and is passed
          // as the id extra.
          int id = Integer.parseInt(item.target_value);
          data.putInt("id", id);
          parent.fragment.startIntent(NewBookDetailActivity.class, data);
        } else if ("essay".equals(type)) {
          //散文
          Bundle data = new Bundle();
          int id = Integer.parseInt(item.target_value);
          data.putInt("id", id);
          parent.fragment.startIntent(EssayDetailActivity.class, data);
        } else if ("bundle".equals(type)) {
          //专辑：不跳转
        } else if ("web".equals(type)) {
          //链接
          Intent intent = new Intent();
          intent.setClass(parent.fragment.getActivity(), WebAction.class);
          intent.putExtra("title", item.title);
          intent.putExtra("url", item.target_value);
          parent.fragment.startActivity(intent);
        } else if ("recorder".equals(type)) {
          //播音员
          Bundle data = new Bundle();
          int id = Integer.parseInt(item.target_value);
          data.putInt("id", id);
          data.putString("title", "播音详情");
          data.putSerializable("menu", OtherMenu.IntentActivity.zhubo);
          parent.fragment.startIntent(FindAllDetailActivity.class, data);
        } else if ("author".equals(type)) {
          //作者
          Bundle data = new Bundle();
          int id = Integer.parseInt(item.target_value);
          data.putInt("id", id);
          data.putString("title", "作者详情");
          data.putSerializable("menu", OtherMenu.IntentActivity.author);
          parent.fragment.startIntent(FindAllDetailActivity.class, data);
        } else if ("publisher".equals(type)) {
          //出版方
          Bundle data = new Bundle();
          int id = Integer.parseInt(item.target_value);
          data.putInt("id", id);
          data.putString("title", "出版方详情");
          data.putSerializable("menu", OtherMenu.IntentActivity.chup);
          parent.fragment.startIntent(FindAllDetailActivity.class, data);
        } else if ("view".equals(type)) {
          //应用内页面，需要登录
          String viewid = item.target_value;
          // A logged-out user is sent to login and the method returns early, so no touch is
          // reported for this tap.
          if (UserDataLoader.userInfo == null) {
            Intent intent = new Intent();
            intent.setClass(parent.fragment.getActivity(), LoginActivity.class);
            parent.fragment.startActivity(intent);
            return;
          }
          // Only recharge and member_service are recognised; any other view id opens nothing but
          // is still reported.
          if ("recharge".equals(viewid)) {
            Intent intent = new Intent();
            intent.setClass(parent.fragment.getActivity(), ChongzhiActivity.class);
            parent.fragment.startActivity(intent);
          } else if ("member_service".equals(viewid)) {
            Intent intent = new Intent();
            intent.setClass(parent.fragment.getActivity(), NewVipActivity.class);
            parent.fragment.startActivity(intent);
          }
        }

      } catch (Exception e) {
        Toast.makeText(parent.fragment.getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
      }
      // A new EssayApi is made for each tap. The reply goes to AdvertTouchResponseListener, which
      // only writes an empty log entry.
      EssayApi api = new EssayApi(parent.fragment.getActivity());
      api.advertTouch(new AdvertTouchResponseListener(this), "find_top_banner", item.id);
    }
  }
}
