// Stand-in for the Alipay SDK's PayTask: nothing is paid, pay() answers "resultStatus={6001};memo={cancelled};result={}" (user cancelled). Tests only: setNextResult(String) sets the answer of the next pay() call, e.g. "resultStatus={9000};memo={};result={...}".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			String result = nextResult != null ? nextResult : "resultStatus={6001};memo={cancelled};result={}";
			nextResult = null;
			return result;
		}
	}
}
