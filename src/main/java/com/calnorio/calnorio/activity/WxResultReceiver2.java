/*
 * On a "wx" broadcast, passes the "result" string extra to the bind activity's loginWithWeixin;
 * other actions are ignored, and a missing extra is passed as null.
 */
package com.calnorio.calnorio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WxResultReceiver2 extends BroadcastReceiver
    {
	final BindActivity activity;
	@Override
	public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("wx"))
            {
                String authCode = intent.getStringExtra("result");
                activity.loginWithWeixin(authCode);
            }
        }
    
    WxResultReceiver2(BindActivity bindactivity)
    {
        super();
        activity= bindactivity;
    }
    }
