/*
 * Web activity that opens the URL passed in the remote_url extra. createContentView wraps the
 * parent's content in a full-screen RelativeLayout. initialize swaps in WebView settings with DOM
 * storage turned on, and pressing back closes the activity.
 */
package com.ai.ipu.sa;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wade.mobile.frame.activity.NetMobileActivity;
import com.wade.mobile.frame.impl.WebviewSetting;

public class BrowserActivity extends NetMobileActivity {

    @Override
    protected ViewGroup createContentView() {
        RelativeLayout parent = new RelativeLayout(this);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentParams);
        // The RelativeLayout becomes the content before super.createContentView runs, and the view
        // that call returns is then nested inside it.
        setContentView(parent);

        ViewGroup contentView = super.createContentView();

        parent.addView(contentView);

        return parent;
    }

    @Override
    protected void loadHomePage() {
        if (getIntent() != null) {
            String remoteUrl = getIntent().getStringExtra("remote_url");
            // A null or empty extra shows a short toast instead of loading; with no intent nothing
            // happens.
            if (!TextUtils.isEmpty(remoteUrl)) {
                getCurrentWebView().loadRemoteUrl(remoteUrl);
            } else {
                Toast.makeText(getApplicationContext(), "参数不合法", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        webviewSetting = new WebviewSetting(this) {
            @Override
            protected void setWebViewCommon(WebSettings webSettings) {
                super.setWebViewCommon(webSettings);
                // DOM storage is added on top of the common settings so pages can use localStorage
                // and sessionStorage.
                webSettings.setDomStorageEnabled(true);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity instead of stepping back through web history.
        finish();
    }
}
