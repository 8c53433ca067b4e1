/*
 * Application subclass that, after the base startup, initialises the native menu plugin manager
 * and starts JPush with debug logging on.
 */
package com.ai.ipu.sa;

import cn.jpush.android.api.JPushInterface;

import com.ai.ipu.dynamic.app.NativeMenuManager;
import com.wade.mobile.frame.IpuBasicApplication;

public class App extends IpuBasicApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化本地菜单
        NativeMenuManager.initPluginManager(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
}
