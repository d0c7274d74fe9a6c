// Stand-in for the notification library's web screen (not served): a WebView on the pushed link1.
package com.github.mylibrary.Notification.UI;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CustomeWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link1"));
    }
}
