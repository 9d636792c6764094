/*
 * Click listener that dismisses its popup only while it is showing, so a click on a popup that is
 * already closed does nothing.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

class ClosePopupListener implements View.OnClickListener {
    final  PopupWindow popup;
    final  AudioPopupManager holder;
    ClosePopupListener(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;
    }

    public void onClick(View v) {
        PopupWindow temp = this.popup;
        if (temp.isShowing()) {
            this.popup.dismiss();
        }

    }
}
