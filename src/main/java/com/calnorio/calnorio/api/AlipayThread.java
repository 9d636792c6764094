/*
 * Runs one payment on its own thread: PayTask.pay returns a raw result, and Result parses it to
 * get resultStatus. The status picks one of three runnables, each posted with runOnUiThread, so
 * whichever AlipayCallback method is reached runs on the UI thread.
 */
package com.calnorio.calnorio.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.calnorio.calnorio.bean.ErrorAppbean;
import com.calnorio.calnorio.bean.Result;
import com.calnorio.calnorio.util.AlipayCallback;

import org.json.JSONObject;

class AlipayThread extends Thread {
	final UserApi userApi;
	final Activity activity;
	final String payInfo;
	final AlipayCallback callback;
	
	AlipayThread(UserApi userApi,Activity activity,String payInfo,AlipayCallback callback){
		this.userApi = userApi;
		this.activity = activity;
		this.payInfo = payInfo;
		this.callback = callback;
	}
	@Override
	public void run() {
		try {
		// pay blocks until the payment flow returns, which is why it runs on this worker thread.
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo);
		
		Result resultObj = new Result(result);
		String resultStatus = resultObj.resultStatus;
         
       // 判断resultStatus 为“9000”则代表支付成功
       if (TextUtils.equals(resultStatus, "9000")) {
		   // Gson serializes the Result and org.json re-parses it, so success delivers the
		   // Result's fields as JSON.
		   com.google.gson.Gson gson = new com.google.gson.Gson();
		   String s = gson.toJson(resultObj);
		   JSONObject json = new JSONObject(s);
			activity.runOnUiThread(new AlipaySuccessRunnable(this,json));

       } else {
		   Log.e("apli",resultObj+resultStatus);
         // 判断resultStatus 为非“9000”则代表可能支付失败
         // “8000”代表支付结果确认中
         if (TextUtils.equals(resultStatus, "8000")) {
        	 ErrorAppbean error = new ErrorAppbean();
        	 error.error = "支付结果确认中";
        	 error.error_code = 8000;
			 activity.runOnUiThread(new AlipayErrorRunnable(this,error));
         }else {
        	 // Any other status, null included, is reported with error_code 8001.
        	 ErrorAppbean error = new ErrorAppbean();
        	 error.error = "支付失败";
        	 error.error_code = 8001;
			 activity.runOnUiThread(new AlipayFailRunnable(this,error));
         }
       }
		} catch (Exception e) {
			// An exception is only printed; the callback gets no call.
			e.printStackTrace();
		}
	}

}
