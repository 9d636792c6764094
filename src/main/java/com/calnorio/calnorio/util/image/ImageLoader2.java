/*
 * Each call builds a fresh options set with memory and disk caching on, then hands the url and
 * view to the library's singleton, which loads asynchronously. The avatar variant adds a circle
 * displayer, and book and audio pictures share one fixed placeholder drawable.
 */
package com.calnorio.calnorio.util.image;

import android.widget.ImageView;

import com.calnorio.calnorio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows network images through Universal Image Loader (set up in JustApp). The placeholder is shown
 * while loading, for an empty URL and on failure.
 */
public class ImageLoader2 {

	/**
	 * A new builder on every call, so the circle displayer added for avatars never carries over
	 * into common images.
	 */
	private static DisplayImageOptions.Builder options(int res) {
		return new DisplayImageOptions.Builder().showImageOnLoading(res).showImageForEmptyUri(res)
				.showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true);
	}

	public static void getCommonImage(ImageView view, int res, String url) {
		ImageLoader.getInstance().displayImage(url, view, options(res).build());
	}

	public static void getCircleAvatarImage(ImageView view, int res, String url) {
		ImageLoader.getInstance().displayImage(url, view, options(res).displayer(new CircleBitmapDisplayer()).build());
	}

	public static void getBookImage(ImageView view, String url) {
		getCommonImage(view, R.drawable.ui_homebook_item_picbox, url);
	}

	public static void getAudioImage(ImageView view, String url) {
		getCommonImage(view, R.drawable.ui_homebook_item_picbox, url);
	}
}
