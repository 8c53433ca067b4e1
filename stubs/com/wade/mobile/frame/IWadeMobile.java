/* Stand-in for the hybrid web-container framework's IWadeMobile: the running activity (see README, stubs). */
package com.wade.mobile.frame;

import android.app.Activity;

import com.wade.mobile.frame.plugin.PluginManager;
import com.wade.mobile.frame.template.TemplateWebView;

public interface IWadeMobile {
    Activity getActivity();

    PluginManager getPluginManager();

    /** the web view of the current page, where plug-in results go */
    TemplateWebView getCurrentWebView();
}
