/*
 * Stores one string under a key in a named preference file that only this app can read.
 */
package com.ai.ipu.mobile.data;

import android.content.Context;

import com.ai.ipu.mobile.app.ApplicationManager;

/**
 * SharedPreferences存储工具
 */
public class SharedPrefUtil {

    /** 在名为store的存储中保存key的值 */
    public static void put(String store, String key, String value) {
        // commit writes synchronously on the calling thread before it returns.
        ApplicationManager.getContext().getSharedPreferences(store, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }
}
