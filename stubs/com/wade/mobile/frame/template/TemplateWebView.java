/* Stand-in for the hybrid web-container framework's page web view (see README, stubs). */
package com.wade.mobile.frame.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wade.mobile.frame.IpuBasicApplication;

import org.json.JSONObject;

public class TemplateWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public TemplateWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // the code snippet stored before this start goes into every page
                String snippet = IpuBasicApplication.getCodeSnippet();
                if (snippet != null && !url.startsWith("javascript:")) {
                    view.loadUrl("javascript:document.head.appendChild(document.createRange()"
                            + ".createContextualFragment(" + JSONObject.quote(snippet) + "))");
                }
            }
        });
    }

    public void loadRemoteUrl(String url) {
        loadUrl(url);
    }
}
