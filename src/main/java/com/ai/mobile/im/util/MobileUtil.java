/*
 * Reports whether a network is usable, counting every network type other than NONE as available.
 */
package com.ai.mobile.im.util;

import android.content.Context;

import com.ai.ipu.mobile.net.NetInfoUtil;

/**
 * 手机工具
 */
public class MobileUtil {

    /** 网络是否可用 */
    public static boolean checkNetWork(Context context) {
        return NetInfoUtil.getNetType(context) != NetInfoUtil.NetType.NONE;
    }
}
