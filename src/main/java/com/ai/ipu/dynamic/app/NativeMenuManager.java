/*
 * Startup hook that hands the Application to ApplicationManager; calling it again with the same
 * Application changes nothing.
 */
package com.ai.ipu.dynamic.app;

import android.app.Application;

import com.ai.ipu.mobile.app.ApplicationManager;

/**
 * 本地菜单管理
 */
public class NativeMenuManager {

    /** 应用启动时初始化，本地菜单与插件由此取得应用上下文 */
    public static void initPluginManager(Application application) {
        ApplicationManager.initApplication(application);
    }
}
