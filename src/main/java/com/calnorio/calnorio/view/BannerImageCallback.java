/*
 * Lets a banner adapter load each page's image and report page clicks.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.ImageView;

public interface BannerImageCallback {
	void ShowImage(String url, ImageView iv);
    void onImageClick(int position, View view);
}
