/* Stand-in for the hybrid web-container framework's server config: reads the app's assets/server-config.xml
 * (see README, stubs). */
package com.wade.mobile.frame.config;

import java.util.Map;

public class ServerConfig {
    private static ServerConfig instance;
    private final Map<String, String> values;

    private ServerConfig(Map<String, String> values) {
        this.values = values;
    }

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig(MobileConfig.read("server-config.xml"));
        }
        return instance;
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
