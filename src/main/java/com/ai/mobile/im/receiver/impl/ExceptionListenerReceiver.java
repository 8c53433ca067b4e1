/*
 * Reacts only to the EXCEPTION action and logs it; onException is the hook a subclass overrides.
 */
package com.ai.mobile.im.receiver.impl;

import android.content.Context;
import android.util.Log;

import com.ai.mobile.im.receiver.PushListenerReceiver;

/**
 * 推送异常监听器：发送失败、服务器返回错误等异常
 */
public class ExceptionListenerReceiver extends PushListenerReceiver {
    private static final String TAG = "ExceptionListenerReceiver";

    @Override
    public void onReceive(Context context, String action, Object data) {
        if (EXCEPTION.equals(action)) {
            // data must be an Exception or null, or the cast throws during broadcast.
            onException((Exception) data);
        }
    }

    /** 推送发生异常 */
    public void onException(Exception e) {
        Log.e(TAG, "推送异常", e);
    }
}
