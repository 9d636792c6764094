/*
 * Receives image-loader callbacks for the play screen cover. A finished load hands the bitmap to
 * the owning fragment's PlayActivity to use as its background. Cancel, failure and start only
 * print the image URI to standard output.
 */
package com.calnorio.calnorio.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageLoadingListener implements ImageLoadingListener {
    final PlayCenterFragment owner;

    CoverImageLoadingListener(PlayCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        System.out.println("onLoadingCancelled:" + arg0);
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // arg2 is the decoded cover bitmap; refreshBg gets it only when loading succeeds, so after
        // a failure the background is left as it was.
        owner.playActivity.refreshBg(arg2);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        System.out.println("onLoadingFailed:" + arg0);
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        System.out.println("onLoadingStarted:" + arg0);
    }
}
