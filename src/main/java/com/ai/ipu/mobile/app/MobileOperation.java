package com.ai.ipu.mobile.app;

import android.app.Activity;

/**
 * 手机操作
 */
public class MobileOperation {

    /** 退出应用：结束应用中所有的Activity */
    public static void exitApp() {
        for (Activity activity : ApplicationManager.getActivities()) {
            activity.finish();
        }
    }
}
