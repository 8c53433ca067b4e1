/*
 * Picks the three connection actions out of each broadcast and logs them; a subclass overrides the
 * three hooks to react instead.
 */
package com.ai.mobile.im.receiver.impl;

import android.content.Context;
import android.util.Log;

import com.ai.mobile.im.receiver.PushListenerReceiver;

/**
 * 连接监听器：连接成功、失败和销毁
 */
public class ConnectListenerReceiver extends PushListenerReceiver {
    private static final String TAG = "ConnectListenerReceiver";

    @Override
    public void onReceive(Context context, String action, Object data) {
        // Message, status and exception actions fall through and are ignored here.
        if (CONNECTION_SUCCEED.equals(action)) {
            onConnectionSucceed();
        } else if (CONNECTION_FAILED.equals(action)) {
            // The cast is unchecked: data for this action must be an Exception or null, otherwise
            // ClassCastException escapes from broadcast.
            onConnectionFailed((Exception) data);
        } else if (CONNECTION_DESTROY.equals(action)) {
            onConnectionDestroy();
        }
    }

    /** 连接推送服务器成功 */
    public void onConnectionSucceed() {
        Log.i(TAG, "连接推送服务器成功");
    }

    /** 连接推送服务器失败 */
    public void onConnectionFailed(Exception e) {
        Log.e(TAG, "连接推送服务器失败", e);
    }

    /** 连接已销毁 */
    public void onConnectionDestroy() {
        Log.i(TAG, "连接已销毁");
    }
}
