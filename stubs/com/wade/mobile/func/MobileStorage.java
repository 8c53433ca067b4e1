/* Stand-in for the hybrid web-container framework's storage plug-in: the memory cache (see README, stubs). */
package com.wade.mobile.func;

import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.plugin.Plugin;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobileStorage extends Plugin {
    private static final Map<String, Object> memoryCache = new ConcurrentHashMap<String, Object>();

    public MobileStorage(IWadeMobile wademobile) {
        super(wademobile);
    }

    /** a page's call: [key, value] */
    public void setMemoryCache(JSONArray param) throws JSONException {
        memoryCache.put(param.getString(0), param.get(1));
    }

    public Object getMemoryCache(String key, Object defaultValue) {
        Object value = memoryCache.get(key);
        return value == null ? defaultValue : value;
    }
}
