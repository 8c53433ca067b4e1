/*
 * Returns the running system's API level, for example 29 on Android 10.
 */
package com.ai.ipu.mobile.app;

import android.os.Build;

/**
 * 应用运行环境信息
 */
public class AppInfoUtil {

    /** 系统版本号(API Level) */
    public static int getOsVersionNumber() {
        return Build.VERSION.SDK_INT;
    }
}
