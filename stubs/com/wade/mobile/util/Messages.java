/* Stand-in for the hybrid web-container framework's messages (see README, stubs). */
package com.wade.mobile.util;

public class Messages {
    public static final String CONFIRM_CLOSE = "确定要退出应用吗？";
}
