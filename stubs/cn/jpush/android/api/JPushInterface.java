/* Stand-in for the push-service SDK's JPushInterface: no push service here, the calls only log (see README, stubs). */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init " + context.getPackageName() + " (stand-in, no push service)");
        }
    }
}
