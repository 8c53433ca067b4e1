/* Stand-in for the hybrid web-container framework's web view settings (see README, stubs). */
package com.wade.mobile.frame.impl;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebviewSetting {
    protected final Activity activity;

    public WebviewSetting(Activity activity) {
        this.activity = activity;
    }

    public void apply(WebView webView) {
        setWebViewCommon(webView.getSettings());
    }

    protected void setWebViewCommon(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
    }
}
