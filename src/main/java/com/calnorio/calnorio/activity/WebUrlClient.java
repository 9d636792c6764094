/*
 * Keeps link navigation inside the WebView by loading each requested URL into the same view and
 * reporting it as handled.
 */
package com.calnorio.calnorio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlClient extends WebViewClient {

	final WebAction action;

	WebUrlClient(WebAction argAction) {
		super();
		this.action = argAction;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
