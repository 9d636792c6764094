// Stand-in for the Alipay SDK's PayTask: nothing is paid, pay() answers "resultStatus={6001};memo={cancelled};result={}" (user cancelled); a set paid answer also notifies the order's notify_url. Tests only: setNextResult(String) sets the answer of the next pay() call, e.g. "resultStatus={9000};memo={};result={...}".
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
		String result;
		synchronized (PayTask.class) {
			// The real SDK hands the order to the payment app and blocks for the buyer's answer.
			// Here the answer is fixed, and a set answer is cleared so it serves one call only.
			result = nextResult != null ? nextResult : "resultStatus={6001};memo={cancelled};result={}";
			nextResult = null;
		}
		if (result.contains("resultStatus={9000}")) notifySeller(orderInfo);
		return result;
	}

	/** A paid order: the payment service tells the seller's notify_url, before pay() returns. */
	private static void notifySeller(String orderInfo) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("out_trade_no=\"([^\"]*)\".*notify_url=\"([^\"]*)\"").matcher(orderInfo);
		if (!m.find()) return;
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(m.group(2)).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(("out_trade_no=" + m.group(1) + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
			c.getResponseCode();
			c.disconnect();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
