package com.ai.sd.portal.mobile;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
