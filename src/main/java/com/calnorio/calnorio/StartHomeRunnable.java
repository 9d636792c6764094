/*
 * Runnable that opens HomeFragmentActivity from StartActivity and then finishes StartActivity, so
 * pressing back from home does not return to the start screen.
 */
package com.calnorio.calnorio;

import android.content.Intent;

import com.calnorio.calnorio.activity.HomeFragmentActivity;

class StartHomeRunnable implements Runnable {
    final StartActivity activity;

    StartHomeRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
          Intent intent = new Intent();
          intent.setClass(activity, HomeFragmentActivity.class);
          activity.startActivity(intent);
          activity.finish();
    }
}
