/*
 * Exposes the app's push-message permission name as a string constant.
 */
package com.ai.sd.portal.mobile;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ai.sd.portal.mobile.permission.JPUSH_MESSAGE";
    }
}
