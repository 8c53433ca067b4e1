/*
 * Checks the connection type through NetInfoUtil, using ApplicationManager's context, which must
 * already be set.
 */
package com.ai.ipu.mobile.app;

import com.ai.ipu.mobile.net.NetInfoUtil;

/**
 * 手机状态检查
 */
public class MobileCheck {

    /** 当前是否经wifi连接网络 */
    public static boolean checkWifiActive() {
        return NetInfoUtil.getNetType(ApplicationManager.getContext()) == NetInfoUtil.NetType.WIFI;
    }
}
