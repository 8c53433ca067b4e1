/* Stand-in for the hybrid web-container framework's page plug-in: each page is a web view, tagged with its
 * name, on the activity's FlipperLayout (see README, stubs). */
package com.wade.mobile.func;

import android.net.Uri;

import com.ailk.common.data.IData;
import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.activity.TemplateMainActivity;
import com.wade.mobile.frame.plugin.Plugin;
import com.wade.mobile.frame.template.TemplateManager;
import com.wade.mobile.frame.template.TemplateWebView;

import java.util.Map;

public class MobileUI extends Plugin {

    public MobileUI(IWadeMobile wademobile) {
        super(wademobile);
    }

    public void openPage(String pageAction, IData data) {
        openTemplate(pageAction, data);
    }

    /** the page's address is the template path of its name, its data as query parameters */
    public void openTemplate(String pageAction, IData data) {
        String basePath = TemplateManager.getBasePath();
        Uri.Builder url = Uri.parse((basePath.startsWith("/") ? "file://" : "") + basePath + pageAction + ".html").buildUpon();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                url.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        TemplateWebView page = new TemplateWebView(context);
        page.setTag(pageAction);
        page.loadUrl(url.build().toString());
        ((TemplateMainActivity) context).getFlipperLayout().showView(page);
    }
}
