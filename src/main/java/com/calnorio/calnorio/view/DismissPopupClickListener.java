/*
 * Click handler that closes the popup it was built with, checking isShowing first so a tap on an
 * already dismissed window does nothing.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    final AudioPopupManager owner;
    final PopupWindow window;

    DismissPopupClickListener(AudioPopupManager audiopopupmanager, PopupWindow popupwindow) {
        owner = audiopopupmanager;
        window = popupwindow;
    }

    public void onClick(View view) {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
