/*
 * Exits the app by finishing each recorded Activity and then killing its own process.
 */
package com.ai.ipu.mobile.app;

import android.app.Activity;
import android.os.Process;

/**
 * 手机操作
 */
public class MobileOperation {

    /** 退出应用：结束应用中所有的Activity，再结束应用的进程 */
    public static void exitApp() {
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb it.
        for (Activity activity : ApplicationManager.getActivities()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
