/*
 * Click listener that starts ForgetPasswordActivity through the hosting BaseActivity and then
 * dismisses the popup.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.activity.ForgetPasswordActivity;

class ForgetPasswordListener implements View.OnClickListener {
    final  AudioPopupManager holder;
    final  PopupWindow popup;
    ForgetPasswordListener(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;

    }

    /**
     * The holder's activity must be a BaseActivity, or the cast throws before the popup closes.
     */
    public void onClick(View v) {
        ((BaseActivity) this.holder.activity).startIntent(ForgetPasswordActivity.class);
        popup.dismiss();
    }

}
