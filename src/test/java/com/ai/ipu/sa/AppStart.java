package com.ai.ipu.sa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the app's activities as Android does, on a network chosen by the test. */
public class AppStart {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** the active network: wifi, mobile or none (null) */
    public static void network(Integer type) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** the launcher intent of the manifest, resolved to its activity */
    public static ActivityController<Activity> launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity((Class<Activity>) main, intent);
    }

    /** MainActivity on wifi, started and resumed */
    public static MainActivity main() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        return (MainActivity) launch().setup().get();
    }

    /** answers the next blocking dialog with the given button once it shows */
    public static void answer(final int button) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                dialog.getButton(button).performClick();
            }
        });
    }
}
