/*
 * Reacts only to the STATUS action and logs each new status; subclasses override onStatusChanged.
 */
package com.ai.mobile.im.receiver.impl;

import android.content.Context;
import android.util.Log;

import com.ai.mobile.im.receiver.PushListenerReceiver;

/**
 * 状态监听器：连接的状态变化，状态见PushManager.STATUS_*
 */
public class StatusListenerReceiver extends PushListenerReceiver {
    private static final String TAG = "StatusListenerReceiver";

    @Override
    public void onReceive(Context context, String action, Object data) {
        if (STATUS.equals(action)) {
            // data must be a String or null; any other type throws ClassCastException inside
            // broadcast.
            onStatusChanged((String) data);
        }
    }

    /** 状态变化 */
    public void onStatusChanged(String status) {
        Log.i(TAG, "推送状态:" + status);
    }
}
