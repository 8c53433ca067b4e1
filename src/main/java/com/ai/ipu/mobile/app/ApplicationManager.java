/*
 * Holds the Application once it is handed in and keeps a list of live Activities through lifecycle
 * callbacks. An Activity is added when it is created and removed when it is destroyed. getContext
 * returns null until initApplication has run.
 */
package com.ai.ipu.mobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理：保存应用上下文，并记录应用中运行的Activity
 */
public class ApplicationManager {
    private static Application application;
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void initApplication(Application app) {
        // Repeat calls with the same Application return here, so its callbacks are never
        // registered twice.
        if (application == app) {
            return;
        }
        application = app;
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // onActivityPreCreated is called only from API 29 on. onActivityCreated also adds,
                // but skips Activities already listed, so older systems still record every
                // Activity and newer ones get no duplicates.
                activities.add(activity);
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return application;
    }

    /** 运行中的Activity，含正在创建的 */
    static List<Activity> getActivities() {
        // Returns a copy, so callers can finish Activities while onActivityDestroyed edits the
        // list.
        return new ArrayList<Activity>(activities);
    }
}
