/*
 * Click handler that AudioPopupManager.showSharePopu attaches to one share row, keeping the
 * manager that created it.
 */
package com.calnorio.calnorio.view;

import android.view.View;

class WechatShareClickListener implements View.OnClickListener {
    final AudioPopupManager owner;

    WechatShareClickListener(AudioPopupManager audiopopupmanager) {
        owner = audiopopupmanager;
    }

    public void onClick(View view) {
    }
}
