/* Stand-in for the hybrid web-container framework's sub-app config (see README, stubs). */
package com.wade.mobile.frame.multiple;

public class MultipleAppConfig {
    public final String requestHost;
    public final String requestPath;
    public final String requestServlet;
    public final String appPath;

    public MultipleAppConfig(String requestHost, String requestPath, String requestServlet, String appPath) {
        this.requestHost = requestHost;
        this.requestPath = requestPath;
        this.requestServlet = requestServlet;
        this.appPath = appPath;
    }
}
