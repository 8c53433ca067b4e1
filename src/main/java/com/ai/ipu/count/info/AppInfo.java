/*
 * Reads this app's package name, label and version through the PackageManager of the context held
 * by IpuCount, and joins them with ### into one line.
 */
package com.ai.ipu.count.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ai.ipu.count.IpuCount;

/**
 * 应用信息：包名、应用名称、版本，取自IpuCount的context
 */
public class AppInfo {

    private static final AppInfo instance = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return instance;
    }

    public String getPackageName() {
        return IpuCount.getContext().getPackageName();
    }

    /**
     * 应用名称（清单中的label）
     */
    public String getAppName() throws PackageManager.NameNotFoundException {
        PackageManager manager = IpuCount.getContext().getPackageManager();
        // Resolves the manifest label, which may be a string resource, into plain text.
        return manager.getApplicationLabel(manager.getApplicationInfo(getPackageName(), 0)).toString();
    }

    /**
     * 应用基本信息：应用名称###包名###版本名###版本号
     */
    public String getAppInfo() throws PackageManager.NameNotFoundException {
        // Example result: MyApp###com.example.app###1.2.0###12. A missing versionName is appended
        // as the text null.
        PackageInfo info = IpuCount.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        StringBuilder builder = new StringBuilder();
        builder.append(getAppName()).append("###");
        builder.append(getPackageName()).append("###");
        builder.append(info.versionName).append("###");
        builder.append(info.versionCode);
        return builder.toString();
    }
}
