/*
 * Tests SubAppActivity, which each test starts through start with a given intent, fully set up.
 * The INDEX_PAGE extra picks the first page, and Index is used without it. The session and user
 * held in the main activity's memory cache must appear as query parameters. A WELCOME_PAGE shows
 * before the index page. A first run without network must still reach the page once the dialog is
 * accepted.
 */
package com.ai.ipu.sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.wade.mobile.frame.activity.TemplateMainActivity;
import com.wade.mobile.frame.template.TemplateWebView;
import com.wade.mobile.func.MobileStorage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubAppActivityTest {

    private static SubAppActivity start(Intent intent) {
        return Robolectric.buildActivity(SubAppActivity.class, intent).setup().get();
    }

    private static String page(SubAppActivity activity) {
        return shadowOf(activity.getCurrentWebView()).getLastLoadedUrl();
    }

    /** INDEX_PAGE opens with the session and user from the memory cache, else indexPage */
    @Test
    public void opensIndexPageWithSession() throws Exception {
        MainActivity main = AppStart.main();
        // Each setMemoryCache call is given a key followed by its value, so these two calls store
        // SESSION_ID=s1 and USER_ID=u1.
        main.getPluginManager().getPlugin(MobileStorage.class).setMemoryCache(new JSONArray("[\"SESSION_ID\",\"s1\"]"));
        main.getPluginManager().getPlugin(MobileStorage.class).setMemoryCache(new JSONArray("[\"USER_ID\",\"u1\"]"));

        SubAppActivity sub = start(new Intent().putExtra("INDEX_PAGE", "Menu"));
        assertEquals("Menu", sub.getFlipperLayout().getCurrView().getTag());
        // The pattern accepts both parameter orders, so the test does not depend on the order in
        // which they are appended; the URL itself is the failure message.
        assertTrue(page(sub), page(sub).matches(".*/Menu\\.html\\?(SESSION_ID=s1&USER_ID=u1|USER_ID=u1&SESSION_ID=s1)"));

        assertEquals("Index", start(new Intent()).getFlipperLayout().getCurrView().getTag());
    }

    /** A WELCOME_PAGE shows first, then the index page */
    @Test
    public void welcomePageShowsFirst() throws Exception {
        AppStart.main();
        SubAppActivity sub = start(new Intent().putExtra("WELCOME_PAGE", "file:///android_asset/welcome.html"));
        ViewGroup content = sub.findViewById(android.R.id.content);
        assertEquals("file:///android_asset/welcome.html", shadowOf((TemplateWebView) content.getChildAt(0)).getLastLoadedUrl());
        // Advancing the main looper's clock by WELCOME_MILLIS lets the delayed switch from the
        // welcome view to the index page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TemplateMainActivity.WELCOME_MILLIS));
        assertEquals("Index", sub.getFlipperLayout().getCurrView().getTag());
    }

    /** The first run without network asks before it goes on */
    @Test
    public void firstRunWithoutNetworkAsks() throws Exception {
        AppStart.network(null);
        AppStart.answer(DialogInterface.BUTTON_POSITIVE);
        SubAppActivity sub = start(new Intent().putExtra("INDEX_PAGE", "Menu"));
        assertEquals("Menu", sub.getFlipperLayout().getCurrView().getTag());
    }
}
