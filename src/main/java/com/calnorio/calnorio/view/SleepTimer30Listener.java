/*
 * Click listener that broadcasts the PlayConstants sleep action with 30 in its "minutes" extra and
 * then dismisses the popup.
 */
package com.calnorio.calnorio.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.calnorio.calnorio.play.PlayConstants;

class SleepTimer30Listener implements View.OnClickListener {
    final  AudioPopupManager holder;
    final  PopupWindow popup;
    SleepTimer30Listener(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;

    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(PlayConstants.actionSleep);
        // Sibling listeners send the same action with 15, 60, 90 and 0, so only this number
        // differs.
        intent.putExtra("minutes", 30);
        this.holder.activity.sendBroadcast(intent);
        popup.dismiss();
    }

}
