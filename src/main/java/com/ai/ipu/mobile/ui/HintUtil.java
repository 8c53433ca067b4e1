/*
 * Shows a message as a Toast. The call needs a thread with a Looper, normally the main thread.
 */
package com.ai.ipu.mobile.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class HintUtil {

    /** 以Toast显示提示信息 */
    public static void tip(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
