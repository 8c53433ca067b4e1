/*
 * Two error paths: the one-argument error throws a RuntimeException and aborts the caller, the
 * two-argument one only logs.
 */
package com.ai.mobile.im.util;

import android.util.Log;

/**
 * 推送的错误处理
 */
public class PushUtility {
    private static final String TAG = "PushUtility";

    /** 报错：抛出带该信息的异常，中止当前操作 */
    public static void error(String msg) {
        throw new RuntimeException(msg);
    }

    /** 记录失败及其异常，不抛出 */
    public static void error(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
