/*
 * Handler that takes an Audios item from a message and stamps it with the book id given at
 * construction. It saves the item through MyLoveDao, shows a toast and closes the popup.
 */
package com.calnorio.calnorio.view;

import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.database.MyLoveDao;

class AddToLoveHandler extends Handler {
    final int bookId;
    final  PopupWindow popup;
    final AudioPopupManager holder;
    AddToLoveHandler(AudioPopupManager manager, int bookId, PopupWindow popup) {
        this.holder = manager;
        this.bookId = bookId;
        this.popup = popup;

    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message's obj must hold an Audios, or the cast throws before anything is saved.
        Audios audio =  (Audios)msg.obj;
        audio.book_id = this.bookId;
        new MyLoveDao(this.holder.activity).saveMyLove(audio);
        Toast.makeText(this.holder.activity, "添加成功", Toast.LENGTH_SHORT).show();
        popup.dismiss();
    }

}
