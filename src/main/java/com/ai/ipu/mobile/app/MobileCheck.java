package com.ai.ipu.mobile.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 手机状态检查
 */
public class MobileCheck {

    /** 当前是否经wifi连接网络 */
    public static boolean checkWifiActive() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
