/* Stand-in for the hybrid web-container framework's activity showing one remote page (see README, stubs). */
package com.wade.mobile.frame.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wade.mobile.frame.impl.WebviewSetting;
import com.wade.mobile.frame.template.TemplateWebView;

public abstract class NetMobileActivity extends WadeMobileActivity {
    protected WebviewSetting webviewSetting;
    private TemplateWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        createContentView();
        if (webviewSetting != null) {
            webviewSetting.apply(webView);
        }
        loadHomePage();
    }

    protected void initialize() {
        webviewSetting = new WebviewSetting(this);
    }

    /** a new, unattached ViewGroup holding the web view */
    protected ViewGroup createContentView() {
        webView = new TemplateWebView(this);
        FrameLayout content = new FrameLayout(this);
        content.addView(webView);
        return content;
    }

    protected abstract void loadHomePage();

    public TemplateWebView getCurrentWebView() {
        return webView;
    }
}
