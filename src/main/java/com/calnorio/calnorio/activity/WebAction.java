/*
 * Opens the "url" intent extra in a WebView with JavaScript enabled, titled by the "title" extra,
 * and routes page loads through a WebUrlClient built with this activity.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;

public class WebAction extends BaseActivity {
    private WebView webView;
    private String url;
    
    private void initWebView() {
    	webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebUrlClient(this));
        webView.loadUrl(url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_action);
        String title = getIntent().getStringExtra("title");
        // url must be read before initWebView, which loads it right away.
        url = getIntent().getStringExtra("url");
        setupActionBar(title);
        initWebView();
    }
}
