/*
 * Click listener that dismisses the given popup only if it is currently showing, leaving an
 * already closed popup untouched.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
    final  AudioPopupManager holder;
    final  PopupWindow popup;
    DismissPopupListener(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;

    }

    public void onClick(View v) {
        if (this.popup.isShowing()) {
            popup.dismiss();
        }
    }

}
