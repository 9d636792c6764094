/*
 * Runs the unbind chosen when the dialog was built, through the UserApi instance: option 0 unbinds
 * Weibo, 1 WeChat and 2 QQ. Any other value does nothing.
 */
package com.calnorio.calnorio.activity;

import android.content.DialogInterface;

import com.calnorio.calnorio.api.UserApi;

class UnbindDialogListener implements DialogInterface.OnClickListener {
    final BindActivity activity;
    final int option;

    UnbindDialogListener(BindActivity bindActivity, int i) {
        this.activity = bindActivity;
        this.option = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored; only the option fixed at construction decides which
        // call is made.
        switch (this.option) {
            case 0:
                UserApi.getInstance(this.activity).weiboUnbind(this.activity);
                return;
            case 1:
                UserApi.getInstance(this.activity).weixinUnbind(this.activity);
                return;
            case 2:
                UserApi.getInstance(this.activity).qqUnbind(this.activity);
                return;
            default:
                return;
        }
    }
}
