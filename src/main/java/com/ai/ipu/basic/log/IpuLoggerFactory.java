/*
 * Creates ILogger instances that forward debug and error messages to Android's Log, tagged with
 * the class's simple name.
 */
package com.ai.ipu.basic.log;

import android.util.Log;

/**
 * 日志工厂：以类的简单名作为标签，输出到Android日志
 */
public class IpuLoggerFactory {

    public static ILogger createLogger(Class<?> clazz) {
        final String tag = clazz.getSimpleName();
        return new ILogger() {
            public void debug(String msg) {
                // String.valueOf turns a null message into the text null before it is logged.
                Log.d(tag, String.valueOf(msg));
            }

            public void error(String msg) {
                Log.e(tag, String.valueOf(msg));
            }
        };
    }
}
