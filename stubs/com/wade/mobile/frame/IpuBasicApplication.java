/* Stand-in for the hybrid web-container framework's application class (see README, stubs). */
package com.wade.mobile.frame;

import android.app.Application;
import android.content.Context;

public class IpuBasicApplication extends Application {
    private static IpuBasicApplication instance;
    private static String codeSnippet;
    private IWadeMobile currentWadeMobile;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // a snippet stored by a page takes effect from the next start on
        codeSnippet = getSharedPreferences("IpuSharedPre", Context.MODE_PRIVATE).getString("code_snippet", null);
    }

    public static IpuBasicApplication getInstance() {
        return instance;
    }

    public static String getCodeSnippet() {
        return codeSnippet;
    }

    public void setCurrentWadeMobile(IWadeMobile wadeMobile) {
        currentWadeMobile = wadeMobile;
    }
}
