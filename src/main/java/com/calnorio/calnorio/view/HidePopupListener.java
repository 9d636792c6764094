/*
 * Click listener that closes its popup if it is showing and otherwise does nothing.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

class HidePopupListener implements View.OnClickListener {
    final  PopupWindow popup;
    final AudioPopupManager holder;
    HidePopupListener(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;
    }

    public void onClick(View v) {
        if (popup.isShowing()) {
            popup.dismiss();
        }

    }

}
