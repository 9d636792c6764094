/*
 * Click listener that opens a dialog asking for a new playlist name. It keeps the popup, kind and
 * order it was built with, so the creation callback can reach them through this object once the
 * playlist exists. The dialog is stored on the shared AudioPopupManager, where that callback later
 * dismisses it.
 */
package com.calnorio.calnorio.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnorio.calnorio.R;

class NewPlaylistDialogListener implements View.OnClickListener {
    final  int kind;
    final  int order;
    final PopupWindow popup;
    final AudioPopupManager holder;
    NewPlaylistDialogListener(AudioPopupManager manager,PopupWindow popup, int kind, int order) {
        this.holder = manager;
        this.popup = popup;
        this.kind = kind;
        this.order = order;

    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.activity);
        LayoutInflater inflater = LayoutInflater.from(this.holder.activity);
        View dialogView = inflater.inflate(R.layout.dialog_newsong, null);
        EditText editText = (EditText) dialogView.findViewById(R.id.dialog_newaddin);
        TextView yesText = (TextView) dialogView.findViewById(R.id.dialog_yes_text);
        // The confirm text gets the listener that validates the name and calls the API; the dialog
        // itself has no buttons.
        yesText.setOnClickListener(new CreatePlaylistListener(this, editText));
        builder.setView(dialogView);
        this.holder.dialog = builder.create();
        // Touches outside the dialog do not cancel it, so the typed name is not lost by a stray
        // tap.
        this.holder.dialog.setCanceledOnTouchOutside(false);
        this.holder.dialog.show();
    }

}
