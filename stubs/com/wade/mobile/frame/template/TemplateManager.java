/* Stand-in for the hybrid web-container framework's template paths (see README, stubs). */
package com.wade.mobile.frame.template;

public class TemplateManager {
    private static String basePath = "file:///android_asset/www/";

    public static String getBasePath() {
        return basePath;
    }

    public static void initBasePath(String path) {
        basePath = path;
    }
}
