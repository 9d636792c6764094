/*
 * Click listener that starts MyZhaoEmailActivity through the hosting BaseActivity and then
 * dismisses the popup.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.activity.MyZhaoEmailActivity;

class ZhaoEmailListener implements View.OnClickListener {
    final  AudioPopupManager holder;
    final  PopupWindow popup;
    ZhaoEmailListener(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;

    }

    /**
     * The holder's activity must be a BaseActivity, or the cast throws before the popup closes.
     */
    public void onClick(View v) {
        ((BaseActivity) this.holder.activity).startIntent(MyZhaoEmailActivity.class);
        popup.dismiss();
    }

}
