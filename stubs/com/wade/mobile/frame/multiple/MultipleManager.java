/* Stand-in for the hybrid web-container framework's sub-app registry (see README, stubs). */
package com.wade.mobile.frame.multiple;

import com.wade.mobile.frame.template.TemplateManager;

import java.util.HashMap;
import java.util.Map;

public class MultipleManager {
    private static String currAppId;
    private static boolean multiple;
    private static String multBasePath;
    private static final Map<String, MultipleAppConfig> appConfigs = new HashMap<String, MultipleAppConfig>();

    public static String getCurrAppId() {
        return currAppId;
    }

    public static void setCurrAppId(String appId) {
        currAppId = appId;
    }

    public static boolean isMultiple() {
        return multiple;
    }

    /** leaving multiple mode takes the main app's template path back */
    public static void setMultiple(boolean isMultiple) {
        if (multiple && !isMultiple && multBasePath != null) {
            TemplateManager.initBasePath(multBasePath);
        }
        multiple = isMultiple;
    }

    public static void setMultBasePath(String basePath) {
        multBasePath = basePath;
    }

    public static void putAppConfig(String appId, MultipleAppConfig config) {
        appConfigs.put(appId, config);
    }

    public static MultipleAppConfig getAppConfig(String appId) {
        return appConfigs.get(appId);
    }
}
