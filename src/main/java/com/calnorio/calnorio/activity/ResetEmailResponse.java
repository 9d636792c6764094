/*
 * Handles the reset-email reply. The loading dialog is closed first, so it closes on both
 * outcomes. On status "ok" one message is shown and the screen finishes; on any other status a
 * different message is shown and the screen stays open.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.SucessApbbean;

class ResetEmailResponse implements com.android.volley.Response.Listener<String> {
    ResetEmailResponse(MyZhaoEmailActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        activity.loadingDialog.dismiss();
        SucessApbbean code = JSON.parseObject(response, SucessApbbean.class);
        if (code.status.equals("ok")) {
            activity.showToast("\u5bc6\u7801\u91cd\u7f6e\u90ae\u4ef6\u5df2\u53d1\u9001\u5230\u90ae\u7bb1");
            activity.finish();
        } else {
            activity.showToast("\u90ae\u4ef6\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
        }
    }

    final MyZhaoEmailActivity activity;
}
