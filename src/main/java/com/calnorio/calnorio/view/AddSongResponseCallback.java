/*
 * Handles the server's reply to an add request. It parses the string with fastjson into a
 * SucessApbbean and checks its status. An "ok" status shows a success toast and reloads the user's
 * listen data; any other status shows a failure toast. The popup is dismissed afterwards in both
 * cases.
 */
package com.calnorio.calnorio.view;

import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.SucessApbbean;

class AddSongResponseCallback implements Response.Listener<String> {
    final  PopupWindow popup;
    final AudioPopupManager holder;
    AddSongResponseCallback(AudioPopupManager manager, PopupWindow popup) {
        this.holder = manager;
        this.popup = popup;

    }

    public void onResponse(String result) {
        SucessApbbean res = JSON.parseObject(result, SucessApbbean.class);
        if (res.status.equals("ok")) {
            Toast.makeText(this.holder.activity, "添加成功!", Toast.LENGTH_SHORT).show();
            // A fresh loader re-fetches the user's listen data after a successful add.
            new UserDataLoader(this.holder.activity).GetUserListen(this.holder.activity);
        } else {
            Toast.makeText(this.holder.activity, "添加失败!", Toast.LENGTH_SHORT).show();
        }

        this.popup.dismiss();
    }

}
