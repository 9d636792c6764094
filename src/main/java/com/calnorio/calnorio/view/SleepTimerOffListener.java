/*
 * Click listener that broadcasts the PlayConstants sleep action with 0 in its "minutes" extra and
 * then dismisses the popup.
 */
package com.calnorio.calnorio.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.calnorio.calnorio.play.PlayConstants;

class SleepTimerOffListener implements View.OnClickListener {
    final  AudioPopupManager holder;
    final  PopupWindow popup;
    SleepTimerOffListener(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;

    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(PlayConstants.actionSleep);
        // Sibling listeners send the same action with 15, 30, 60 and 90, so only this number
        // differs.
        intent.putExtra("minutes", 0);
        this.holder.activity.sendBroadcast(intent);
        popup.dismiss();
    }

}
