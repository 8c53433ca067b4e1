/* Stand-in for the hybrid web-container framework's plug-in base: results go to the current page's web view (see README, stubs). */
package com.wade.mobile.frame.plugin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.wade.mobile.frame.IWadeMobile;

import org.json.JSONObject;

public abstract class Plugin {
    protected final String TAG = getClass().getSimpleName();
    protected IWadeMobile wademobile;
    protected Activity context;

    public Plugin(IWadeMobile wademobile) {
        this.wademobile = wademobile;
        this.context = wademobile.getActivity();
    }

    public void callback(String result) {
        executeJs("WadeMobile.callback(" + JSONObject.quote(result) + ")");
    }

    public void error(String message) {
        executeJs("WadeMobile.error(" + JSONObject.quote(message) + ")");
    }

    /** runs the script in the current page, on the UI thread */
    public void executeJs(final String script) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                WebView view = wademobile.getCurrentWebView();
                if (view != null) {
                    view.loadUrl("javascript:" + script);
                }
            }
        });
    }

    public boolean isNull(String value) {
        return value == null || value.length() == 0 || "null".equals(value);
    }

    /** the result comes back to this plug-in's onActivityResult */
    public void startActivityForResult(Intent intent, int requestCode) {
        wademobile.getPluginManager().startActivityForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** called when the activity stops */
    public void onStop() {
    }
}
