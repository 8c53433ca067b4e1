/*
 * Drives MainActivity through AppStart, a helper in this package. It provides the application, a
 * fully set-up main activity and a launch controller. Its network and answer calls, made before
 * launch(), set the connection type and the dialog button the test expects. The tests cover the
 * start page and its preference reset, the first-run dialog with each answer, and back navigation
 * that ends in a close confirmation. The page helper reduces the current web view to one "tag url"
 * string, so one assertion checks both.
 */
package com.ai.ipu.sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.ailk.common.data.impl.DataMap;
import com.wade.mobile.func.MobileUI;
import com.wade.mobile.util.Messages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String page(MainActivity activity) {
        WebView page = activity.getCurrentWebView();
        return page.getTag() + " " + shadowOf(page).getLastLoadedUrl();
    }

    /** The launcher start opens indexPage and clears the workshop preferences (the README's start) */
    @Test
    public void launcherStartOpensIndexPage() throws Exception {
        // The workshop preferences get one entry first, so the isEmpty check below proves the
        // start cleared them rather than finding them already empty.
        AppStart.app().getSharedPreferences("workshop", Context.MODE_PRIVATE).edit().putString("verify", "1").commit();
        MainActivity activity = AppStart.main();
        String shown = page(activity);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " shows page " + shown);
        assertEquals("Index file:///android_asset/www/Index.html", shown);
        assertTrue(activity.getSharedPreferences("workshop", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    /** First run without wifi asks; OK goes on, cancel ends the app; wifi or a later run asks nothing */
    @Test
    public void firstRunWithoutWifiAsks() throws Exception {
        AppStart.network(ConnectivityManager.TYPE_MOBILE);
        AppStart.answer(DialogInterface.BUTTON_POSITIVE);
        Activity ok = AppStart.launch().setup().get();
        assertEquals("下载提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Index", ((MainActivity) ok).getFlipperLayout().getCurrView().getTag());
        ok.finish();

        // Clearing the recorded dialogs means the null check sees only what the second launch
        // shows; that launch is the later run that must ask nothing.
        ShadowAlertDialog.reset();
        Activity again = AppStart.launch().setup().get();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        again.finish();
    }

    @Test
    public void firstRunCancelEndsApp() throws Exception {
        AppStart.network(null);
        AppStart.answer(DialogInterface.BUTTON_NEGATIVE);
        // Only create() runs, so the finish and the process kill asserted below must already
        // happen while the activity is being created.
        Activity cancelled = AppStart.launch().create().get();
        assertTrue(cancelled.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Back steps back through pages; on the index page it asks to close, and OK closes */
    @Test
    public void backStepsThenConfirmsClose() throws Exception {
        MainActivity activity = AppStart.main();
        DataMap data = new DataMap();
        data.put("ID", "7");
        activity.getPluginManager().getPlugin(MobileUI.class).openPage("Detail", data);
        assertEquals("Detail file:///android_asset/www/Detail.html?ID=7", page(activity));

        activity.onBackPressed();
        assertEquals("Index", activity.getFlipperLayout().getCurrView().getTag());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Messages.CONFIRM_CLOSE, shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any messages the button click queued on the main thread
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
