/* Stand-in for the hybrid web-container framework's run record (see README, stubs). */
package com.wade.mobile.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.wade.mobile.frame.IpuBasicApplication;

public class AppRecord {

    /** true until the first start has run */
    public static boolean isFirst() {
        return record().getBoolean("FIRST", true);
    }

    public static void recordStart() {
        record().edit().putBoolean("FIRST", false).commit();
    }

    private static SharedPreferences record() {
        return IpuBasicApplication.getInstance().getSharedPreferences("AppRecord", Context.MODE_PRIVATE);
    }
}
