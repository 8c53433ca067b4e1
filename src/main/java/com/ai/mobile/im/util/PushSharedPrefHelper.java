/*
 * Reads one string from the named SharedPreferences store in private mode, returning the default
 * when the key is absent.
 */
package com.ai.mobile.im.util;

import android.content.Context;

/**
 * 推送的SharedPreferences读取，读的是SharedPrefUtil.put存入的值
 */
public class PushSharedPrefHelper {

    /**
     * 读取名为store的存储中key的值
     * @param defValue 没有该值时返回的默认值
     */
    public static String get(Context context, String store, String key, String defValue) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
